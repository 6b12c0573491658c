/*
 * Works out which list rows are on screen from the layout manager. It picks the full result
 * adapter if it has items and otherwise falls back to the lighter book adapter. It reports each
 * book in the visible range to the activity. Rows holding a recommendation group report every book
 * in that group. If both adapters are empty, nothing is reported.
 */
package app.novel.booksearch.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.book.search.adapter.LiteResultAdapter;
import app.book.search.adapter.SearchResultAdapter;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchRecommendLocalInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

/**
 * Reports exposure for the books currently visible in the search result list.
 */
public final class VisibleBooksPreloader implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final BookSearchActivity activity;

    public VisibleBooksPreloader(LinearLayoutManager linearLayoutManager, BookSearchActivity bookSearchActivity) {
        this.layoutManager = linearLayoutManager;
        this.activity = bookSearchActivity;
    }

    @Override
    public final void run() {
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        BookSearchActivity bookSearchActivity = this.activity;
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        // The start is taken one row before the first visible one. With rows 3 to 7 visible, the
        // range becomes subList(2, 7), which covers items 2 to 6, because subList excludes its
        // end.
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition() - 1;
        // The full result adapter wins whenever it has items; the book adapter is only consulted
        // when the result adapter is missing or empty.
        if (bookSearchActivity.resultAdapter == null || CollectionUtils.isEmpty(bookSearchActivity.resultAdapter.getItems())) {
            LiteResultAdapter liteResultAdapter = bookSearchActivity.bookAdapter;
            if (liteResultAdapter != null && !CollectionUtils.isEmpty(liteResultAdapter.books)) {
                LiteResultAdapter liteResultAdapter2 = bookSearchActivity.bookAdapter;
                List<BookInfo> books = liteResultAdapter2 == null ? null : liteResultAdapter2.books;
                // A start of -1 or -2, which happens when row 0 is first or nothing is visible, is
                // clamped to 0, so subList never gets a negative index.
                if (findFirstVisibleItemPosition < 0) {
                    findFirstVisibleItemPosition = 0;
                }
                // The end is capped at the list size, since the layout can report positions beyond
                // the adapter's items.
                if (findLastVisibleItemPosition > books.size()) {
                    findLastVisibleItemPosition = books.size();
                }
                // An empty or inverted range, such as when nothing is visible, reports nothing.
                if (findLastVisibleItemPosition > findFirstVisibleItemPosition) {
                    List<BookInfo> subList = books == null ? null : books.subList(findFirstVisibleItemPosition, findLastVisibleItemPosition);
                    for (Object next : subList) {
                        // Items are tested as Object because rows may be plain books or
                        // recommendation groups.
                        if (next instanceof BookInfo) {
                            bookSearchActivity.reportBookExposure((BookInfo) next);
                        } else if (next instanceof SearchRecommendLocalInfo) {
                            for (BookInfo bookInfo : ((SearchRecommendLocalInfo) next).recommendList) {
                                bookSearchActivity.reportBookExposure(bookInfo);
                            }
                        }
                    }
                    return;
                }
                return;
            }
            return;
        }
        SearchResultAdapter searchResultAdapter = bookSearchActivity.resultAdapter;
        List<Object> list = searchResultAdapter == null ? null : searchResultAdapter.getItems();
        // Same clamping as in the book adapter branch: the start goes no lower than 0 and the end
        // no higher than the item count.
        if (findFirstVisibleItemPosition < 0) {
            findFirstVisibleItemPosition = 0;
        }
        if (findLastVisibleItemPosition > list.size()) {
            findLastVisibleItemPosition = list.size();
        }
        // When the clamped start is not before the end, no row is reported.
        if (findLastVisibleItemPosition > findFirstVisibleItemPosition) {
            List<Object> subList2 = list == null ? null : list.subList(findFirstVisibleItemPosition, findLastVisibleItemPosition);
            for (Object next2 : subList2) {
                if (next2 instanceof BookInfo) {
                    bookSearchActivity.reportBookExposure((BookInfo) next2);
                } else if (next2 instanceof SearchRecommendLocalInfo) {
                    for (BookInfo bookInfo2 : ((SearchRecommendLocalInfo) next2).recommendList) {
                        bookSearchActivity.reportBookExposure(bookInfo2);
                    }
                }
            }
        }
    }
}
