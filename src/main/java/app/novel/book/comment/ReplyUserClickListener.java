/*
 * Opens the profile screen of the user who wrote a reply, using the adapter's context and the
 * reply's user id.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novelcore.book.entity.ReplyInfo;

public class ReplyUserClickListener implements View.OnClickListener {
    public final ReplyInfo reply;
    public final ChildCommentAdapter adapter;

    public ReplyUserClickListener(ChildCommentAdapter adapter, ReplyInfo reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        OtherUserCenterActivity.openUserCenter(adapter.context, reply.user_id);
    }
}
