/*
 * Opens the book-details screen when a row of an author list is tapped. It passes the book list
 * captured at construction and the tapped position, so the adapter's positions must index into
 * that same list.
 */
package app.novel.setting.listener;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;

import java.util.List;

public final class OtherUserBookClickListener implements AuthorListAdapter.AuthorItemListener {

    public final OtherUserCenterActivity activity;

    public final List books;

    public OtherUserBookClickListener(OtherUserCenterActivity activity, List books) {
        this.activity = activity;
        this.books = books;
    }

    @Override
    public final void onItemClick(int position) {
        NovelDetailsActivity.start(this.activity, this.books, position);
    }
}
