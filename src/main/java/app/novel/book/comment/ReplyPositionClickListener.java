/*
 * Reports a tap on a reply row to the adapter's action listener, using the position captured when
 * this listener was created.
 */
package app.novel.book.comment;

import android.view.View;

public class ReplyPositionClickListener implements View.OnClickListener {
    public final ChildCommentAdapter adapter;
    public final int position;

    public ReplyPositionClickListener(ChildCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before taps arrive; there is no null check here.
        adapter.listener.onPositionClick(position);
    }
}
