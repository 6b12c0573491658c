/*
 * Observes the tag list and rebuilds the step-two adapter's rows from it. The adapter leaves
 * select mode and its items are cleared. Then up to two groups are added, hot tags first and the
 * rest after them. Each group is a title row of type 1 followed by one row of type 0 that holds
 * all of that group's tags. The adapter is refreshed once, at the end.
 */
package app.pelbenor.click;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfoAll;

import java.util.ArrayList;
import java.util.Iterator;

// 收到标签列表后，按是否热门分组填入第二步的适配器
public final class TagListObserver implements androidx.lifecycle.Observer<Object> {
    public final PelbeNorStep2Fragment fragment;

    public TagListObserver(PelbeNorStep2Fragment pelbeNorStep2Fragment) {
        this.fragment = pelbeNorStep2Fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PelbeNorStep2Fragment pelbeNorStep2Fragment = this.fragment;
        // The observed value is cast to a list of BookTagInfo. A null value leaves the adapter
        // untouched.
        ArrayList<BookTagInfo> list2 = (ArrayList<BookTagInfo>) obj;
        int i = PelbeNorStep2Fragment.unusedFlag;
        if (list2 != null) {
            TagStep2Adapter tagStep2Adapter = pelbeNorStep2Fragment.adapter;
            tagStep2Adapter.selectMode = false;
            tagStep2Adapter.items.clear();
            ArrayList arrayList = new ArrayList();
            Iterator it2 = list2.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Object next = it2.next();
                if (((BookTagInfo) next).is_point == 1) { // 热门标签标识：是
                    arrayList.add(next);
                }
            }
            // An empty group adds neither its title nor its row, so with no hot tags the list
            // starts with the all-tags title.
            if (arrayList.size() > 0) {
                BookTagInfoAll bookTagInfoAll = new BookTagInfoAll();
                bookTagInfoAll.type = 1; // 标签样式类型：主标题
                bookTagInfoAll.content = pelbeNorStep2Fragment.getResources().getString(R.string.hot_label); // 热门标签
                // The adapter's items were cleared above, so the hot group's title and row come
                // first.
                pelbeNorStep2Fragment.adapter.items.add(bookTagInfoAll);

                BookTagInfoAll bookTagInfoAll2 = new BookTagInfoAll();
                bookTagInfoAll2.bookInfos = arrayList; // 热门标签
                bookTagInfoAll2.type = 0; // 标签样式类型：普通
                pelbeNorStep2Fragment.adapter.items.add(bookTagInfoAll2);
            }
            ArrayList arrayList2 = new ArrayList();
            for (Object obj2 : list2) {
                // A tag whose is_point is neither 1 nor 0 falls into neither group and is not
                // shown. For example, is_point values 1, 0 and 0 give four rows: the hot title, a
                // one-tag row, the all-tags title and a two-tag row.
                if (((BookTagInfo) obj2).is_point == 0) { // 热门标签标识：否
                    arrayList2.add(obj2);
                }
            }
            if (arrayList2.size() > 0) {
                BookTagInfoAll bookTagInfoAll3 = new BookTagInfoAll();
                bookTagInfoAll3.type = 1; // 标签样式类型：主标题
                bookTagInfoAll3.content = pelbeNorStep2Fragment.getResources().getString(R.string.like_all_tag); // 全部标签
                tagStep2Adapter.items.add(bookTagInfoAll3);

                BookTagInfoAll bookTagInfoAll4 = new BookTagInfoAll();
                bookTagInfoAll4.bookInfos = arrayList2; // 非热门标签
                bookTagInfoAll4.type = 0; // 标签样式类型：普通
                tagStep2Adapter.items.add(bookTagInfoAll4);
            }
            // This is called even when both groups are empty, so the list is then shown with no
            // rows.
            tagStep2Adapter.notifyDataSetChanged();
        }
    }
}
