/*
 * Adapts the news list's item-click interface to a NewsActivity, which NewsItemClickListener reads
 * back through the activity field.
 */
package app.news.view;

import com.cylerix.android.novel.news.view.NewsActivity;

public final class NewsAdapterListener implements NewsAdapter.OnNewsItemClickListener {
    public final NewsActivity activity;

    public NewsAdapterListener(NewsActivity newsActivity) {
        this.activity = newsActivity;
    }
}
