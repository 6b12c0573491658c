/*
 * Closes the held NewBookListActivity by calling finish() when the view it is attached to is
 * clicked.
 */
package app.booklist.load;

import android.view.View;

import com.cylerix.android.novel.book.booklist.view.NewBookListActivity;

public final class FinishClickListener implements View.OnClickListener {

    public final NewBookListActivity activity;

    public FinishClickListener(NewBookListActivity newBookListActivity) {
        this.activity = newBookListActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }


}
