/*
 * Orders Map.Entry objects by Integer value, largest first, because entry2's value is compared to
 * entry1's. Example: values 3 and 7 put the entry holding 7 first.
 */
package app.novel.detail.presenter;

import java.util.Comparator;
import java.util.Map;

public class EntryValueComparator implements Comparator {

    public EntryValueComparator(CommentListPresenter presenter) {}

    @Override
    public int compare(Object object1, Object object2) {
        Map.Entry entry1 = (Map.Entry)object1;
        Map.Entry entry2 = (Map.Entry)object2;
        Integer value1 = (Integer) entry2.getValue();
        Integer value2 = (Integer) entry1.getValue();
        return value1.compareTo(value2);
    }
}
