/*
 * Click handler for the news screen's back control. It finishes the NewsActivity it was built
 * with, which closes that screen.
 */
package app.news.view;

import android.view.View;

import com.cylerix.android.novel.news.view.NewsActivity;

import app.ui.base.BaseActivity;

public final class NewsBackClickListener implements View.OnClickListener {
    public final NewsActivity activity;

    public NewsBackClickListener(NewsActivity newsActivity) {
        this.activity = newsActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity = this.activity;
        baseActivity.finish();
    }
}
