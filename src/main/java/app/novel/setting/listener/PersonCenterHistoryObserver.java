/*
 * Fills the personal center's reading-history section each time the observed history data changes.
 * Books read to chapter 5 or beyond are kept and sorted with LastReadChapterComparatorCopy. An
 * empty result shows the empty-state views and hides the list. Otherwise the books are appended to
 * the activity's historyBooks, and the first few are bound to a new BookListAdapter in a vertical
 * list with nested scrolling off. Row taps go to BookClickCallback. A null value changes nothing
 * on screen.
 */
package app.novel.setting.listener;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PersonCenterHistoryObserver implements androidx.lifecycle.Observer<Object> {
    public final PersonCenterActivity activity;

    public PersonCenterHistoryObserver(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        PersonCenterActivity activity = this.activity;
        // The elements are expected to be BookInfo, because the filter loop casts each one.
        Iterable books = (List) o;
        ArrayList readBooks;
        if (books != null) {
            readBooks = new ArrayList<>();
            for (Object book : books) {
                // Only books read up to chapter 5 or further count as history
                if (((BookInfo) book).last_read_chapter_number >= 5) {
                    readBooks.add(book);
                }
            }
        } else {
            readBooks = null;
        }
        if (readBooks != null) {
            ArrayList sortedBooks = new ArrayList<>(readBooks);
            // An empty list is not sorted, and the size check below then picks the empty-state
            // branch.
            if (sortedBooks.size() > 0) {
                Collections.sort(sortedBooks, new LastReadChapterComparatorCopy());
            }
            if (sortedBooks.size() == 0) {
                ((AppCompatImageView) activity._$_findCachedViewById(R.id.iv_return1)).setVisibility(View.GONE);
                ((LinearLayout) activity._$_findCachedViewById(R.id.ll_no_like)).setVisibility(View.VISIBLE);
                ((RecyclerView) activity._$_findCachedViewById(R.id.rv_history)).setVisibility(View.GONE);
            } else {
                // Adds to the activity's existing list instead of replacing it, so any books
                // already held stay ahead of these.
                activity.historyBooks.addAll(sortedBooks);
                List<BookInfo> historyBooks = activity.historyBooks;
                // The profile page shows at most three history entries
                List previewBooks = historyBooks != null
                        ? historyBooks.subList(0, Math.min(historyBooks.size(), 3)) : null;
                // The adapter sees a subList view of historyBooks rather than a copy. Example: 2
                // kept books give a 2-row preview, and 8 give 3 rows.
                activity.historyAdapter = new BookListAdapter(activity, previewBooks);
                LinearLayoutManager manager = new LinearLayoutManager(activity);
                ((RecyclerView) activity._$_findCachedViewById(R.id.rv_history)).setLayoutManager(manager);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                ((RecyclerView) activity._$_findCachedViewById(R.id.rv_history)).setAdapter(activity.historyAdapter);
                ((RecyclerView) activity._$_findCachedViewById(R.id.rv_history)).setNestedScrollingEnabled(false);
                BookListAdapter adapter = activity.historyAdapter;
                if (adapter != null) {
                    // A row tap in the preview is routed to BookClickCallback, bound to this
                    // activity.
                    adapter.itemListener = new BookClickCallback(activity);
                }
            }
        }
    }
}
