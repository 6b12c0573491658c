/*
 * Loads the next page of search results when the result list reaches its end. It calls the
 * presenter's searchPage with the activity's language, a new empty list and the author id the
 * presenter already holds.
 */
package app.novel.booksearch.ui;

import app.search.presenter.SearchPresenter;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import java.util.ArrayList;

public final class SearchLoadMoreListener implements OnLoadMoreListener {
    public final BookSearchActivity activity;

    public SearchLoadMoreListener(BookSearchActivity bookSearchActivity) {
        this.activity = bookSearchActivity;
    }

    @Override
    public final void onLoadMore() {
        BookSearchActivity bookSearchActivity = this.activity;
        SearchPresenter presenter = (SearchPresenter) bookSearchActivity.presenter;
        String lang = bookSearchActivity.language;
        // The page index is raised before the request, so a presenter at page 1 asks for page 2.
        presenter.pageIndex++;
        presenter.searchPage(lang, new ArrayList(), presenter.authorId);
    }
}
