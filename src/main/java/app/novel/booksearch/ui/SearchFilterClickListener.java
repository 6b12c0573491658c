/*
 * Opens the steps screen when the search filter control is tapped, logging the search_fliter_click
 * event before it starts.
 */
package app.novel.booksearch.ui;

import android.content.Intent;
import android.view.View;

import app.analytics.AgentHelper;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novel.pelbenor.StepsActivity;

public final class SearchFilterClickListener implements View.OnClickListener {
    public final BookSearchActivity activity;

    public SearchFilterClickListener(BookSearchActivity bookSearchActivity) {
        this.activity = bookSearchActivity;
    }

    @Override
    public final void onClick(View view) {
        BookSearchActivity bookSearchActivity = this.activity;
        AgentHelper.getInstance().logSimpleEvent("search_fliter_click");
        // The activity itself serves as the context here, so the new screen joins the current task
        // without extra intent flags.
        bookSearchActivity.startActivity(new Intent(bookSearchActivity, StepsActivity.class));
    }
}
