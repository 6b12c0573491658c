package app.news.view

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.news.entity.NewsInfo

/**
 * The news list screen as NewsPresenter sees it.
 */
interface NewsView : ProgressView {
    /** No more pages: stops the indicator and turns refresh and load-more off. */
    fun finishRefresh()

    fun onNewsLoaded(isRefresh: Boolean, items: List<NewsInfo>)
}
