/*
 * Handles a tap on one news row. It reports the click at most once per news id, logs a click
 * event, and opens the article's source URL in the details screen.
 */
package app.news.view;

import android.view.View;

import com.cylerix.android.novel.news.view.NewsActivity;
import com.cylerix.android.novel.news.view.NewsDetailsActivity;
import com.cylerix.android.novelcore.news.entity.NewsInfo;

import java.util.Objects;

import app.analytics.AgentHelper;
import app.util.AppHelper;

public class NewsItemClickListener implements View.OnClickListener {
    public final NewsAdapter.NewsViewHolder holder;
    public final NewsInfo info;

    public NewsItemClickListener(NewsAdapter.NewsViewHolder holder, NewsInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the adapter at click time, so nothing happens until the
        // adapter's clickListener has been assigned.
        NewsAdapter.OnNewsItemClickListener listener = this.holder.adapter.clickListener;
        if (listener != null) {
            NewsInfo it = this.info;
            NewsActivity newsActivity = ((NewsAdapterListener) listener).activity;
            // pendingNewsIds on the activity acts as a per-activity record of ids already
            // reported. The first tap on id 42 reports it; later taps on 42 skip the report but
            // still log the event and open the page.
            if (!newsActivity.pendingNewsIds.contains(Long.valueOf(it.news_id))) {
                newsActivity.pendingNewsIds.add(Long.valueOf(it.news_id));
                AppHelper.getSingleton().getNewsReporter().reportClick(it);
            }
            AgentHelper.getInstance().onEvent("news_click_num");
            NewsDetailsActivity.Companion companion = NewsDetailsActivity.Companion;
            String str = it.source_url;
            Objects.requireNonNull(companion);
            companion.start(newsActivity, str, NewsDetailsActivity.EXTRA_FROM_NORMAL);
        }
    }
}
