/*
 * Opens the book-details screen for a tapped row of PersonBookListActivity. It passes the
 * activity's books list and the row position, so the rows must follow the order of that same list.
 */
package app.novel.setting.listener;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.setting.view.PersonBookListActivity;

import java.util.List;

public final class PersonBookListItemClickListener implements BookListAdapter.BookItemListener {

    public final PersonBookListActivity activity;

    public PersonBookListItemClickListener(PersonBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        PersonBookListActivity activity = this.activity;
        NovelDetailsActivity.start(activity, (List) activity.books, position);
    }
}
