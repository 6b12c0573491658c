/*
 * Forwards a tap on a reply, together with that reply, to the adapter's action listener; if no
 * listener is set, the tap is ignored.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novelcore.book.entity.ReplyInfo;

public class ReplyClickListener implements View.OnClickListener {
    public final ReplyInfo reply;
    public final ChildCommentAdapter adapter;

    public ReplyClickListener(ChildCommentAdapter adapter, ReplyInfo reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        ChildCommentAdapter.ChildActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onReplyClick(reply);
        }
    }
}
