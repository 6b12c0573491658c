/*
 * Opens the user centre of a comment's author when tapped. It uses the adapter's context and the
 * user_id of the comment captured when the listener was created.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

public class UserClickListener implements View.OnClickListener {

    public final CommentAdapter owner;
    public final FirstLevelBean comment;

    public UserClickListener(CommentAdapter owner, FirstLevelBean comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        OtherUserCenterActivity.openUserCenter(owner.context, comment.user_id);
    }
}
