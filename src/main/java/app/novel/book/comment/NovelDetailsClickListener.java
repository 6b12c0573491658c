/*
 * Forwards the click to NovelDetailsActivity.exitWithAd and keeps no state apart from the activity
 * it was built with.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

public class NovelDetailsClickListener implements View.OnClickListener {

    public final NovelDetailsActivity activity;

    public NovelDetailsClickListener(NovelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitWithAd();
    }
}
