/*
 * Reloads an author's book list from the start as a Runnable, so it can be posted to run later. It
 * reads the author id from the activity and resets the presenter's request count before asking it
 * to load the list.
 */
package app.novel.booksearch.ui;

import app.search.presenter.BookListPresenter;
import com.cylerix.android.novel.book.booksearch.view.BookSearchAuthorActivity;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo;

public final class AuthorSearchRefreshTask implements Runnable {
    public final BookSearchAuthorActivity activity;

    public AuthorSearchRefreshTask(BookSearchAuthorActivity bookSearchAuthorActivity) {
        this.activity = bookSearchAuthorActivity;
    }

    @Override
    public final void run() {
        BookSearchAuthorActivity bookSearchAuthorActivity = this.activity;
        SearchAuthorLocalInfo searchAuthorLocalInfo = bookSearchAuthorActivity.authorInfo;
        // Does nothing when either the author info or the presenter is missing, so running it
        // early or late does no harm.
        if (searchAuthorLocalInfo != null) {
            long authorId = searchAuthorLocalInfo.id;
            BookListPresenter bookListPresenter = (BookListPresenter) bookSearchAuthorActivity.presenter;
            if (bookListPresenter != null) {
                // Restart loading from the first page
                bookListPresenter.requestCount = 0;
                bookListPresenter.loadList(authorId);
            }
        }
    }
}
