/*
 * Click handler that jumps the news list back to its first item. It also resets the activity's
 * scrollOffset to 0, so the tracked scroll position matches the jump.
 */
package app.news.view;

import android.view.View;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.news.view.NewsActivity;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

public final class NewsScrollTopListener implements View.OnClickListener {
    public final NewsActivity activity;

    public NewsScrollTopListener(NewsActivity newsActivity) {
        this.activity = newsActivity;
    }

    @Override
    public final void onClick(View view) {
        NewsActivity newsActivity = this.activity;
        ((LRecyclerView) newsActivity._$_findCachedViewById(R.id.rv_news)).scrollToPosition(0);
        newsActivity.scrollOffset = 0;
    }
}
