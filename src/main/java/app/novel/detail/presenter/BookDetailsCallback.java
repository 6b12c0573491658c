/*
 * Delivers a list of similar books to the presenter's view, together with the bookId it was
 * requested for. It then caches the list in NovelDetailsActivity.bookListCache under that id.
 */
package app.novel.detail.presenter;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

import app.novel.book.comment.CommentDetailsView;
import app.ui.callback.Callback2;

import java.util.List;

public class BookDetailsCallback implements Callback2 {

    public final CommentListPresenter presenter;
    public final long bookId;

    public BookDetailsCallback(CommentListPresenter presenter, long bookId) {
        this.presenter = presenter;
        this.bookId = bookId;
    }

    @Override
    public void onSuccess(Object value) {
        List list = (List) value;
        // Caching happens only while the view is alive. A null or empty list is still shown and
        // cached.
        if (presenter.view != null && presenter.view.get() != null) {
            ((CommentDetailsView) presenter.view.get()).showSameBooks(list, bookId);
            NovelDetailsActivity.bookListCache.put(bookId, list);
        }
    }

    @Override
    public void onError(int statusCode, String message) {
        // On failure the view's no-data state is hidden.
        if (presenter.view != null && presenter.view.get() != null) {
            ((CommentDetailsView) presenter.view.get()).hideNoData();
        }
    }
}
