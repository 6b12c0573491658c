/*
 * Toggles the like on the comment shown in CommentDetailsActivity by sending the opposite of its
 * is_like state to CommentApi.likeComment. The reply goes through LikeInfoCallback to a
 * CommentLikeCallback that knows which state was requested.
 */
package app.novel.book.comment;

import android.view.View;

import app.novel.comment.reply.CommentReplyViewModel;
import app.novel.comment.reply.LikeInfoCallback;
import app.novel.core.comment.CommentApi;
import com.cylerix.android.novel.book.bookdetails.view.CommentDetailsActivity;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

/**
 * 点赞
 */
public final class CommentLikeClickListener implements View.OnClickListener {
  public final CommentDetailsActivity activity;

  @Override
  public final void onClick(View it) {
    new CommentReplyViewModel();
    FirstLevelBean bean = this.activity.firstLevelBean;
    // A missing bean or comment_id sends id 0. A non-numeric comment_id makes parseLong throw
    // NumberFormatException before any request is made.
    long commentId = 0L;
    String commentIdText;
    if (bean != null) {
      commentIdText = bean.comment_id;
      if (commentIdText != null) {
        commentId = Long.parseLong(commentIdText);
      }
    }
    bean = this.activity.firstLevelBean;
    // 已点赞则取消，否则点赞
    int likeState = (bean != null && bean.is_like == 1 ? 1 : 0) ^ 1;
    CommentLikeCallback callback = new CommentLikeCallback(this.activity, likeState);
    LikeInfoCallback iModel = new LikeInfoCallback(callback);

    new CommentApi().likeComment(commentId, 0L, likeState, iModel);
  }

  public CommentLikeClickListener(CommentDetailsActivity activity) {
    this.activity = activity;
  }
}
