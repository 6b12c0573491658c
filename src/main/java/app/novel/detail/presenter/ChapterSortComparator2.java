/*
 * Orders BookChapterInfo objects by getSort, ascending. Example: sort values 7 and 3 give a
 * positive result, so the chapter with 3 comes first.
 */
package app.novel.detail.presenter;

import com.cylerix.android.novelcore.book.entity.BookChapterInfo;

import java.util.Comparator;

public class ChapterSortComparator2 implements Comparator {

    public ChapterSortComparator2(ChapterListCallback2 callback) {}

    @Override
    public int compare(Object o1, Object o2) {
        BookChapterInfo p1 = (BookChapterInfo) o1;
        BookChapterInfo p2 = (BookChapterInfo) o2;
        return p1.getSort() - p2.getSort();
    }
}
