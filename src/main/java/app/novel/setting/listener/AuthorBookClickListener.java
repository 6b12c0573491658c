/*
 * Item click handler for the author works list: it opens NovelDetailsActivity with the book list
 * it was built with and the clicked position, so positions must index into that list.
 */
package app.novel.setting.listener;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;

import java.util.List;

public final class AuthorBookClickListener implements AuthorListAdapter.AuthorItemListener {
    public final PersonCenterActivity activity;
    public final List books;

    public AuthorBookClickListener(PersonCenterActivity personCenterActivity, List list) {
        this.activity = personCenterActivity;
        this.books = list;
    }

    @Override
    public final void onItemClick(int i) {
        NovelDetailsActivity.start(this.activity, this.books, i);
    }
}
