/*
 * Send-button handler on the comment details screen. It gathers the reply target from the
 * activity: the comment id, the comment author's user id and nickname, the book id as text, the
 * chapter id, and whether the signed-in user is the author. It passes these, with the reply list
 * view, to the view model, which shows the reply dialog.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.CommentDetailsActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import app.ui.login.UserInfoHelper;
import app.novel.comment.reply.CommentReplyViewModel;

public final class CommentSendClick implements View.OnClickListener {
    public final CommentDetailsActivity activity;

    public CommentSendClick(CommentDetailsActivity commentDetailsActivity) {
        this.activity = commentDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        CommentDetailsActivity activity = this.activity;
        // 1 when the current user is the author, 0 otherwise
        int isSelf = activity.authorUserId == UserInfoHelper.INSTANCE.getUserId() ? 1 : 0;
        CommentReplyViewModel viewModel = activity.getCommentDetailsModel();
        FirstLevelBean comment = activity.firstLevelBean;
        long defaultBookId = 0L;
        String commentIdText;
        long commentId;
        if (comment != null && (commentIdText = comment.comment_id) != null) {
            // A non-numeric id throws NumberFormatException; a missing comment or id gives 0.
            commentId = Long.parseLong(commentIdText);
        } else {
            commentId = 0L;
        }
        FirstLevelBean commentForUser = activity.firstLevelBean;
        long userId = commentForUser != null ? commentForUser.user_id : 0L;
        StringBuilder builder = new StringBuilder("");
        BookInfo bookInfo = activity.bookInfo;
        // The book id is rendered as decimal text, so book_id 123 becomes "123" and a missing
        // BookInfo becomes "0".
        String bookId = builder.append(bookInfo != null ? bookInfo.book_id : defaultBookId).toString();
        LRecyclerView recyclerView = (LRecyclerView) activity._$_findCachedViewById(R.id.rv_comment);
        FirstLevelBean commentForName = activity.firstLevelBean;
        String nickname;
        if (commentForName != null) {
            nickname = commentForName.nickname;
        } else {
            nickname = null;
        }
        // The two arguments after the comment id are passed as 0L and null. A null nickname
        // becomes an empty string, and the 1/0 flag is turned back into a boolean here.
        viewModel.showReplyDialog(activity, commentId, 0L, userId, null, bookId, recyclerView, nickname == null ? "" : nickname, isSelf == 1, activity.chapterId);
    }
}
