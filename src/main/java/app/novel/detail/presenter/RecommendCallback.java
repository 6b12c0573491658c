/*
 * Shows a recommended book list in the presenter's view, tagged with the bookId it was requested
 * for. On failure it asks the view to show its login-required state instead.
 */
package app.novel.detail.presenter;

import app.novel.book.comment.CommentDetailsView;
import app.ui.callback.Callback2;

import java.util.List;

public class RecommendCallback implements Callback2 {

    public final CommentListPresenter presenter;
    public final long bookId;

    public RecommendCallback(CommentListPresenter presenter, long bookId) {
        this.presenter = presenter;
        this.bookId = bookId;
    }
    @Override
    public void onSuccess(Object value) {
        List list = (List) value;
        // A null list is passed to showBookList unchanged; only a missing view stops the call.
        if (presenter.view != null && presenter.view.get() != null) {
            ((CommentDetailsView) presenter.view.get()).showBookList(list, bookId);
        }
    }

    @Override
    public void onError(int statusCode, String message) {
        if (presenter.view != null && presenter.view.get() != null) {
            ((CommentDetailsView) presenter.view.get()).showLoginRequired();
        }
    }
}
