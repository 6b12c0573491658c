/*
 * Passes a tap on a comment row to the adapter's action listener as onItemClick with that row's
 * comment; with no listener set, the tap does nothing.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

public class CommentItemClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final FirstLevelBean bean;

    public CommentItemClickListener(CommentAdapter adapter, FirstLevelBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(bean);
        }

    }
}
