/*
 * Click handler for the avatar on the comment details screen. It reads the author's user id from
 * the activity's current first-level comment. When that id matches the signed-in user, it opens
 * the user's own profile screen; otherwise it opens another user's profile screen and passes the
 * id as the "userId" extra.
 */
package app.novel.book.comment;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.CommentDetailsActivity;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

import app.analytics.AgentHelper;
import app.ui.login.UserInfoHelper;

public final class CommentAvatarClick implements View.OnClickListener {
    public final CommentDetailsActivity activity;

    public CommentAvatarClick(CommentDetailsActivity commentDetailsActivity) {
        this.activity = commentDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        CommentDetailsActivity activity = this.activity;
        FirstLevelBean comment = activity.firstLevelBean;
        long userId;
        if (comment != null) {
            userId = comment.user_id;
        } else {
            userId = 0L;
        }
        // A missing comment yields id 0, which still goes through this comparison; only the
        // other-user path logs an analytics event.
        if (userId == UserInfoHelper.INSTANCE.getUserId()) {
            activity.startActivity(new Intent(activity, PersonCenterActivity.class));
        } else {
            AgentHelper.getInstance().logSimpleEvent("comment_avatar_click");
            activity.startActivity(new Intent(activity, OtherUserCenterActivity.class).putExtra("userId", userId));
        }
    }
}
