/*
 * Puts a newly posted first-level comment at the top of the comment screen. It prepends the
 * comment to the activity's list, redraws the adapter, scrolls to the top and hides the
 * empty-comments layout.
 */
package app.novel.book.comment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.book.bookdetails.view.CommentNewActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;
import androidx.lifecycle.Observer;

public final class FirstCommentListener implements Observer {
    public final CommentNewActivity activity;

    @Override
    public final void onChanged(Object o) {
        CommentNewActivity activity = this.activity;
        FirstLevelBean firstBean = (FirstLevelBean) o;

        // Only the activity's list is changed here; the adapter is then told to redraw everything.
        activity.firstLevelBeans.add(0, firstBean);
        RecyclerView.Adapter local = activity.commentAdapter;
        if (local != null) {
            local.notifyDataSetChanged();
        }

        LRecyclerView rv_comment = (LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment);
        // Scrolling to 0 shows the new comment even if the user had scrolled down.
        rv_comment.scrollToPosition(0);

        LinearLayout ll_comment_nd = (LinearLayout) activity._$_findCachedViewById(R.id.ll_comment_nd);
        // GONE also frees the layout's space, since at least one comment now exists.
        ll_comment_nd.setVisibility(View.GONE);
    }

    public FirstCommentListener(CommentNewActivity commentNewActivity) {
        this.activity = commentNewActivity;
    }
}
