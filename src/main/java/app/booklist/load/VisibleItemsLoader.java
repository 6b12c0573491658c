/*
 * Runnable that passes the books in the visible range, starting one row above the first visible
 * item, to the activity's recordBookId. It reads the positions from the LinearLayoutManager,
 * clamps them to the adapter's book list, and walks that range in order.
 */
package app.booklist.load;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.booklist.click.RecommendBookAdapter;
import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

public final class VisibleItemsLoader implements Runnable {

    public final LinearLayoutManager linearLayoutManager;
    public final BookListActivity activity;

    public VisibleItemsLoader(LinearLayoutManager linearLayoutManager, BookListActivity bookListActivity) {
        this.linearLayoutManager = linearLayoutManager;
        this.activity = bookListActivity;
    }

    @Override
    public final void run() {
        int last = this.linearLayoutManager.findLastVisibleItemPosition();
        int first = this.linearLayoutManager.findFirstVisibleItemPosition();
        // Starting one before the first visible position also covers the row above it; for
        // example, first 3 and last 7 give indices 2 to 6, because the loop stops before last.
        int i = first - 1;
        RecommendBookAdapter mAdapter = this.activity.adapter;
        // Nothing is recorded when there is no adapter or its book list is empty.
        if (mAdapter != null && !CollectionUtils.isEmpty(mAdapter.getBooks())) {
            RecommendBookAdapter recommendBookAdapter = this.activity.adapter;
            List<BookInfo> list = recommendBookAdapter != null ? recommendBookAdapter.getBooks() : null;
            // When nothing is visible, first is -1 (RecyclerView.NO_POSITION), so i becomes -2 and
            // is clamped to 0; last is then -1, so the loop does not run.
            if (i < 0) {
                i = 0;
            }
            // Capping last at the list size keeps list.get within bounds when the layout reports
            // more rows than there are books.
            if (last > list.size()) {
                last = list.size();
            }
            if (last > i) {
                while (i < last) {
                    BookListActivity bookListActivity = this.activity;
                    BookInfo bookInfo = list.get(i);
                    bookListActivity.recordBookId(bookInfo);
                    i++;
                }
            }
        }
    }
}
