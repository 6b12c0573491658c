/*
 * Connects a CommentInputDialog to a CommentListPresenter. Rating and text changes are stored on
 * the presenter, and submit sends a new comment aimed at targetId, with a ReplyCallback to handle
 * the result.
 */
package app.novel.detail.presenter;

import app.novel.book.comment.CommentInputDialog;
import app.novel.core.comment.CommentApi;

public class ReplyInputListener implements CommentInputDialog.OnRatingListener {

    public final CommentListPresenter presenter;
    public final String targetId;

    public ReplyInputListener(CommentListPresenter presenter, String targetId) {
        this.presenter = presenter;
        this.targetId = targetId;
    }

    @Override
    public void onRatingChanged(int rating) {
        // The rating is stored in the presenter's errorCode field.
        presenter.errorCode = rating;
    }

    @Override
    public void onSubmit(String content, float score) {
        // Draft state is cleared before the request is sent, so it is gone even if the post fails.
        presenter.errorCode = 0;
        presenter.replyContent = "";
        String replyId = targetId;
        new CommentApi().createComment(content, score, replyId, "", new ReplyCallback(presenter, replyId, score, content));
    }

    @Override
    public void onTextChanged(String content) {
        presenter.replyContent = content;
    }

    @Override
    public void dismiss() {

    }

}
