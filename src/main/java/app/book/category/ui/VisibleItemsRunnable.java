/*
 * Runnable that reports a show event for each book in a BookRankFragment's list that is currently
 * on screen. It turns the layout manager's first and last visible adapter positions into a clamped
 * range of fragment.books. It then calls reportBookShow with each book in that range and its index
 * in books.
 */
package app.book.category.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VisibleItemsRunnable implements Runnable {
    public final LinearLayoutManager layoutManager;
    public final BookRankFragment fragment;

    public VisibleItemsRunnable(LinearLayoutManager linearLayoutManager, BookRankFragment fragment) {
        this.layoutManager = linearLayoutManager;
        this.fragment = fragment;
    }

    // Reports the books that are currently visible in the list.
    @Override
    public final void run() {
        LinearLayoutManager layoutManager = this.layoutManager;
        BookRankFragment fragment = this.fragment;
        int i = BookRankFragment.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(layoutManager, "$linearLayoutManager");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Subtracting one shifts the adapter position to an index in books, while the last
        // position is used unshifted as the exclusive end. For example, first visible 1 and last
        // visible 5 give books 0 to 4.
        int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition() - 1;
        if (fragment.books.size() > 0) {
            // Clamped at 0 for when position 0 is first, or when the manager returns -1
            // (NO_POSITION), which becomes -2 here.
            int fromIndex = findFirstVisibleItemPosition < 0 ? 0 : findFirstVisibleItemPosition;
            // Clamped to books.size() because subList's end is exclusive and must not exceed the
            // list size.
            int size = findLastVisibleItemPosition > fragment.books.size() ? fragment.books.size() : findLastVisibleItemPosition;
            // An empty or inverted range, such as a last position of -1 when nothing is visible,
            // reports nothing.
            if (size > fromIndex) {
                List<BookInfo> subList = fragment.books.subList(fromIndex, size);
                Intrinsics.checkNotNullExpressionValue(subList, "list.subList(fromIndex, toIndex)");
                int count = subList.size();
                for (int index = 0; index < count; index++) {
                    // The reported index is the book's index in books, not its position in the
                    // adapter.
                    fragment.reportBookShow(subList.get(index), fromIndex + index);
                }
            }
        }
    }
}
