/*
 * Loads the next page of an author's book list when the list reaches its end. It asks the
 * activity's presenter for more books by the id of the author held in the activity. Unlike the
 * refresh task, it leaves the presenter's request count as it is, so paging goes on from where
 * earlier loads stopped.
 */
package app.novel.booksearch.ui;

import app.search.presenter.BookListPresenter;
import com.cylerix.android.novel.book.booksearch.view.BookSearchAuthorActivity;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

public final class AuthorSearchLoadMoreListener implements OnLoadMoreListener {
    public final BookSearchAuthorActivity activity;

    public AuthorSearchLoadMoreListener(BookSearchAuthorActivity bookSearchAuthorActivity) {
        this.activity = bookSearchAuthorActivity;
    }

    @Override
    public final void onLoadMore() {
        BookSearchAuthorActivity bookSearchAuthorActivity = this.activity;
        SearchAuthorLocalInfo searchAuthorLocalInfo = bookSearchAuthorActivity.authorInfo;
        // Nothing is requested while the activity has no author info or no presenter.
        if (searchAuthorLocalInfo != null) {
            long authorId = searchAuthorLocalInfo.id;
            BookListPresenter bookListPresenter = (BookListPresenter) bookSearchAuthorActivity.presenter;
            if (bookListPresenter != null) {
                bookListPresenter.loadList(authorId);
            }
        }
    }
}
