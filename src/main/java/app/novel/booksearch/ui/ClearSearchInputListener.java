/*
 * Empties the search input field when its clear control is tapped, leaving everything else in the
 * activity unchanged.
 */
package app.novel.booksearch.ui;

import android.view.View;
import android.widget.EditText;

import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novel.free.R;

public final class ClearSearchInputListener implements View.OnClickListener {
    public final BookSearchActivity activity;

    public ClearSearchInputListener(BookSearchActivity bookSearchActivity) {
        this.activity = bookSearchActivity;
    }

    @Override
    public final void onClick(View view) {
        BookSearchActivity bookSearchActivity = this.activity;
        ((EditText) bookSearchActivity._$_findCachedViewById(R.id.mEt)).getText().clear();
    }
}
