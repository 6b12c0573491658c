/*
 * Bridges the list's pull-to-refresh callback to the news presenter by calling loadNews(true).
 * NewsLoadMoreListener uses the same method with false for its load-more path.
 */
package app.news.view;

import com.cylerix.android.novel.news.view.NewsActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnRefreshListener;

import app.news.presenter.NewsPresenter;
import app.ui.base.BasePresenterActivity;

public final class NewsRefreshListener implements OnRefreshListener {
    public final NewsActivity activity;

    public NewsRefreshListener(NewsActivity newsActivity) {
        this.activity = newsActivity;
    }

    @Override
    public final void onRefresh() {
        BasePresenterActivity presenterActivity = this.activity;
        ((NewsPresenter) presenterActivity.presenter).loadNews(true);
    }
}
