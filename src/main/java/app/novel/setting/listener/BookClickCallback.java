/*
 * History list click handler: it opens NovelDetailsActivity with the activity's historyBooks and
 * the clicked position, reading the field at click time so it sees the list then current.
 */
package app.novel.setting.listener;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

public final class BookClickCallback implements BookListAdapter.BookItemListener {
    public final PersonCenterActivity activity;

    public BookClickCallback(PersonCenterActivity personCenterActivity) {
        this.activity = personCenterActivity;
    }

    @Override
    public final void onItemClick(int i) {
        PersonCenterActivity activity = this.activity;
        NovelDetailsActivity.start(activity, activity.historyBooks, i);
    }
}
