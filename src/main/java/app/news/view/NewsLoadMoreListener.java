/*
 * Bridges the list's load-more callback to the news presenter. Reaching the end calls
 * loadNews(false), the non-refresh counterpart of the loadNews(true) that NewsRefreshListener
 * uses.
 */
package app.news.view;

import com.cylerix.android.novel.news.view.NewsActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.news.presenter.NewsPresenter;
import app.ui.base.BasePresenterActivity;

public final class NewsLoadMoreListener implements OnLoadMoreListener {
    public final NewsActivity activity;

    public NewsLoadMoreListener(NewsActivity newsActivity) {
        this.activity = newsActivity;
    }

    @Override
    public final void onLoadMore() {
        BasePresenterActivity presenterActivity = this.activity;
        ((NewsPresenter) presenterActivity.presenter).loadNews(false);
    }
}
