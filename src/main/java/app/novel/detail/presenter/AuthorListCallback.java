/*
 * Receives a book list for the presenter's comment details view. It caches the list in
 * NovelDetailsActivity.cardBookCache under commentId and then shows it as rank books.
 */
package app.novel.detail.presenter;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

import app.novel.book.comment.CommentDetailsView;
import app.ui.callback.Callback2;

import java.util.List;

public class AuthorListCallback implements Callback2 {

    public final CommentListPresenter presenter;
    public final String commentId;

    public AuthorListCallback(CommentListPresenter presenter, String commentId) {
        this.presenter = presenter;
        this.commentId = commentId;
    }

    @Override
    public void onSuccess(Object value) {
        List data = (List) value;
        // Null or empty lists are neither cached nor shown. If the view is gone or has been
        // collected, everything is skipped, including the cache write.
        if (presenter.view != null && presenter.view.get() != null && data != null && data.size() != 0) {
            NovelDetailsActivity.cardBookCache.put(commentId, data);
            ((CommentDetailsView) presenter.view.get()).showRankBooks(data);
        }
    }

    @Override
    public void onError(int statusCode, String message) {
        // On failure the view is switched to its refreshing state.
        if (presenter.view != null && presenter.view.get() != null) {
            ((CommentDetailsView) presenter.view.get()).showRefreshing();
        }
    }
}
