/*
 * Forwards a tap on a comment row's report icon to the adapter's action listener as a long click
 * on that row's comment.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

public class CommentActionClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final FirstLevelBean bean;

    public CommentActionClickListener(CommentAdapter adapter, FirstLevelBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at tap time, so nothing happens while none is set.
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(bean);
        }
    }
}
