/*
 * Handles a tap on the clear control of the recent-search area by hiding that area and emptying
 * the activity's list of recent searches.
 */
package app.novel.booksearch.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novel.free.R;

public final class ClearRecentSearchListener implements View.OnClickListener {
    public final BookSearchActivity activity;

    public ClearRecentSearchListener(BookSearchActivity bookSearchActivity) {
        this.activity = bookSearchActivity;
    }

    @Override
    public final void onClick(View view) {
        BookSearchActivity bookSearchActivity = this.activity;
        ((LinearLayout) bookSearchActivity._$_findCachedViewById(R.id.localRecentSearchLayout)).setVisibility(8);
        bookSearchActivity.recentSearches.clear();
    }
}
