/*
 * Sends a long press on a reply to the same onReplyClick action as a tap, if a listener is set.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.ReplyInfo;

public class ReplyLongClickListener implements View.OnLongClickListener {
    public final ReplyInfo reply;
    public final ChildCommentAdapter adapter;

    public ReplyLongClickListener(ChildCommentAdapter adapter, ReplyInfo reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public boolean onLongClick(View v) {
        ChildCommentAdapter.ChildActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onReplyClick(reply);
        }
        // Returning false leaves the long click unconsumed, so other long-press handling on the
        // view can still run.
        return false;
    }
}
