/*
 * Reacts to a new list of another user's books. An empty list hides the author section, its list,
 * the return icon and the title row. Otherwise the books are added to activity.books and the first
 * three are shown in a vertical list with nested scrolling off. Each row gets a click listener
 * built with the full list, and the "all works" label shows the running total.
 */
package app.novel.setting.listener;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;

import java.util.List;

public final class OtherUserBooksObserver implements androidx.lifecycle.Observer<Object> {
    public final OtherUserCenterActivity activity;

    @Override
    public final void onChanged(Object value) {
        OtherUserCenterActivity activity = this.activity;
        // The observed value must be a non-null List, because it is cast directly and then
        // queried.
        List list = (List) value;
        int DEFAULT_VALUE = OtherUserCenterActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // 8 is View.GONE, so with no books the whole author block disappears instead of showing an
        // empty list.
        if (list.isEmpty()) {
            ((LinearLayout) activity._$_findCachedViewById(R.id.ll_no_author)).setVisibility(8);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_author)).setVisibility(8);
            ((AppCompatImageView) activity._$_findCachedViewById(R.id.iv_return)).setVisibility(8);
            ((LinearLayout) activity._$_findCachedViewById(R.id.ll_title)).setVisibility(8);
        } else {
            List books = activity.books;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "otherPersonBookinfos");
            // Books are appended, not replaced. If the observer fires with 4 and then 5 books,
            // activity.books holds 9 and the label below reads "(9)".
            books.addAll(list);
            // At most three books are previewed. A list of 7 shows indices 0 to 2, and a list of 2
            // shows both. subList is a view backed by list.
            List displayList = list.subList(0, Math.min(list.size(), 3));
            activity.adapter = new AuthorListAdapter(activity, displayList);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_author)).setLayoutManager(manager);
            // 1 is LinearLayoutManager.VERTICAL.
            manager.setOrientation(1);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_author)).setAdapter(activity.adapter);
            ((RecyclerView) activity._$_findCachedViewById(R.id.rv_author)).setNestedScrollingEnabled(false);
            // The adapter field was assigned just above, so the check passes. Preview rows 0 to 2
            // are the same items as positions 0 to 2 of the full list, which is why the listener
            // can look them up in list.
            AuthorListAdapter currentAdapter = activity.adapter;
            if (currentAdapter != null) {
                currentAdapter.itemListener = new OtherUserBookClickListener(activity, list);
            }
            ((TextView) activity._$_findCachedViewById(R.id.tv_all_work)).setText(activity.getResources().getString(R.string.my_home_mybook) + " (" + activity.books.size() + ")");
        }
    }

    public OtherUserBooksObserver(OtherUserCenterActivity activity) {
        this.activity = activity;
    }
}
