/*
 * Passes a gift ranking list to the presenter's view when it arrives, and hides the view's loading
 * indicator on failure.
 */
package app.novel.detail.presenter;

import app.novel.book.comment.CommentDetailsView;
import app.ui.callback.Callback2;

import java.util.List;

public class ListCallback implements Callback2 {

    public final CommentListPresenter presenter;

    public ListCallback(CommentListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object value) {
        List giftList = (List) value;
        // A null list, or a view that is gone or has been collected, is skipped without any
        // feedback.
        if (presenter.view != null && presenter.view.get() != null && giftList != null) {
            ((CommentDetailsView) presenter.view.get()).showGiftRank(giftList);
        }
    }

    @Override
    public void onError(int statusCode, String message) {
        if (presenter.view != null && presenter.view.get() != null) {
            ((CommentDetailsView) presenter.view.get()).hideLoading();
        }
    }
}
