/*
 * Runs a search for a tapped suggested keyword. It raises the activity's suppressSearch flag,
 * writes the keyword into the input field, stores it on the activity and calls search(), in that
 * order. The flag has to be up before setText fires the watcher.
 */
package app.novel.booksearch.ui;

import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novel.free.R;

public final class SearchKeywordClickListener implements View.OnClickListener {
    public final BookSearchActivity activity;
    public final String keyword;

    public SearchKeywordClickListener(BookSearchActivity bookSearchActivity, String keyword) {
        this.activity = bookSearchActivity;
        this.keyword = keyword;
    }

    @Override
    public final void onClick(View view) {
        BookSearchActivity bookSearchActivity = this.activity;
        String keyword = this.keyword;
        // Setting the text programmatically must not trigger the text watcher's search
        bookSearchActivity.suppressSearch = true;
        ((EditText) bookSearchActivity._$_findCachedViewById(R.id.mEt)).setText(keyword);
        // search() takes no arguments, so it sees the keyword only through this field, set just
        // before the call.
        bookSearchActivity.keyword = keyword;
        bookSearchActivity.search();
    }
}
