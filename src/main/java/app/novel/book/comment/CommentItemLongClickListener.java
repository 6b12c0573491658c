/*
 * Passes a long press on a comment row to the adapter's action listener as onItemLongClick.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

public class CommentItemLongClickListener implements View.OnLongClickListener {
    public final CommentAdapter adapter;
    public final FirstLevelBean bean;

    public CommentItemLongClickListener(CommentAdapter adapter, FirstLevelBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(bean);
        }

        // Returning false marks the long press as unhandled, so the view can still fire its normal
        // click when the finger lifts.
        return false;
    }
}
