/*
 * Receives each loaded page of comments, stops the list's loading indicator and appends the items
 * to the comment adapter. When a page is short it marks the list as exhausted. When a chapter is
 * selected and the adapter still has nothing to show, it reveals the empty-comments layout.
 */
package app.novel.book.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.book.bookdetails.view.CommentNewActivity;
import com.cylerix.android.novel.free.R;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;
import androidx.lifecycle.Observer;

import java.util.List;

public final class CommentListLoadedListener implements Observer {
    public final CommentNewActivity activity;

    @Override
    public final void onChanged(Object o) {
        CommentNewActivity activity = this.activity;
        List appendItems = (List) o;
        LRecyclerView recyclerView = (LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment);
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }

        // A page of fewer than 10 items, an empty one included, is taken as the last and disables
        // further load-more; a page of exactly 10 leaves load-more on.
        if (appendItems.size() < 10) {
            recyclerView = (LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment);
            if (recyclerView != null) {
                recyclerView.setNoMore(true);
            }
        }

        CommentAdapter adapter = activity.commentAdapter;
        if (adapter != null) {
            adapter.appendItems(appendItems);
        }

        adapter = activity.commentAdapter;
        // A missing adapter or item list counts as zero items.
        int dataCount = adapter != null && adapter.items != null ? adapter.items.size() : 0;
        // With an empty chapter id the empty layout is left as it is, even when there are no
        // items.
        if (!TextUtils.isEmpty(activity.chapterId) && dataCount == 0) {
            LinearLayout emptyLayout = (LinearLayout) activity._$_findCachedViewById(R.id.ll_comment_nd);
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    public CommentListLoadedListener(CommentNewActivity commentNewActivity) {
        this.activity = commentNewActivity;
    }
}
