/*
 * Handles the server's answer to a posted comment or reply. On success it logs an interactive-link
 * event with action "comment" and a review_reply_suc event. It then shows the score, the text and
 * the new comment_id in the view. On failure it passes the status code to the view.
 */
package app.novel.detail.presenter;

import com.cylerix.android.novelcore.book.entity.CommentInfo;

import app.analytics.AgentHelper;
import app.analytics.event.InteractiveLinkEvent;
import app.novel.book.comment.CommentDetailsView;
import app.ui.callback.Callback2;

public class ReplyCallback implements Callback2 {

    public final CommentListPresenter presenter;
    public final String replyId;
    public final float score;
    public final String content;

    public ReplyCallback(CommentListPresenter presenter, String replyId, float score, String content) {
        this.presenter = presenter;
        this.replyId = replyId;
        this.score = score;
        this.content = content;
    }

    @Override
    public void onSuccess(Object value) {
        CommentInfo data = (CommentInfo) value;
        if (presenter.view != null && presenter.view.get() != null) {
            InteractiveLinkEvent event = new InteractiveLinkEvent();
            // replyId is parsed into the event's bookId. A non-numeric replyId makes parseLong
            // throw before the view is updated, and a null one leaves bookId unset.
            if (replyId != null) {
                event.bookId = Long.parseLong(replyId);
            }
            event.action = "comment";
            AgentHelper.getInstance().logEvent(event);
            AgentHelper.getInstance().logSimpleEvent("review_reply_suc");
            ((CommentDetailsView) presenter.view.get()).showScoreInfo(true, score, content, data.comment_id);
        }
    }

    @Override
    public void onError(int statusCode, String message) {
        if (presenter.view != null && presenter.view.get() != null) {
            ((CommentDetailsView) presenter.view.get()).showStatusCode(statusCode);
        }
    }
}
