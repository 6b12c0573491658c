/*
 * Shows a scrollable news list filled by NewsPresenter and reports which items the user has seen.
 * onCreate wraps NewsAdapter in LRecyclerViewAdapter, starts the first load, and sends
 * pull-to-refresh to loadNews(true) and load-more to loadNews(false). The presenter answers
 * through the NewsView methods onNewsLoaded and finishRefresh. Whenever scrolling settles,
 * reportExposure reads the visible positions from layoutManager and the rows from adapter. It
 * shares exposedNewsIds across calls so that an id is sent only once.
 */
package com.cylerix.android.novel.news.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.presenter.BasePresenter
import android.content.res.Resources
import app.news.presenter.NewsPresenter
import app.news.view.NewsAdapter
import app.news.view.NewsView
import app.news.view.NewsAdapterListener
import app.ui.base.BasePresenterActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.news.entity.NewsInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import app.util.AppHelper
import kotlinx.android.synthetic.main.activity_news.*

class NewsActivity : BasePresenterActivity<BasePresenter<*>>(), NewsView{
    override fun getContentView(): Int {
        return R.layout.activity_news
    }

    // Owns the item list that onNewsLoaded changes and reportExposure reads; it is set in
    // onCreate, so callbacks arriving before that see null and do nothing.
    private var adapter: NewsAdapter? = null
    private var lastLoadTime: Long = 0

    // Kept as a field so reportExposure can ask for the visible range after each scroll.
    private var layoutManager: LinearLayoutManager? = null

    private var listHeight = 1000
    @JvmField
    var scrollOffset = 0

    // Only grows: ids are added and never removed, so an item brought back by a later refresh with
    // the same id is not reported again.
    private var exposedNewsIds = arrayListOf<Long>()
    @JvmField
    var pendingNewsIds = arrayListOf<Long>()
    
    // Reports each visible news item at most once per activity. Ids already in exposedNewsIds and
    // the -999 marker are skipped; position 0 is the list's refresh header, so row i holds item i - 1.
    private fun reportExposure() {
        // 仅做基础校验：可见范围内的ID去重后上报
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisible = layoutManager?.findLastVisibleItemPosition() ?: 0
        val list = adapter?.items ?: return
        val ids = arrayListOf<NewsInfo>()
        // Example: with rows 0..3 visible and 5 items, row 0 is skipped and rows 1..3 report items
        // 0..2.
        for (i in (firstVisible..lastVisible)) {
            // Also drops positions past the last item, such as a footer row, which would otherwise
            // index outside the list.
            if (i in 1..list.size) {
                val item = list[i - 1]
                val id = item.news_id
                // 跳过 -999，已上报过的不再重复上报
                if (id != -999L && !exposedNewsIds.contains(id)) {
                    exposedNewsIds.add(id)
                    ids.add(item)
                }
            }
        }
        // Called even when nothing new is visible, in which case an empty list is passed.
        AppHelper.getSingleton().newsReporter.reportShow(ids)

    }
    
    // Disables both pull-to-refresh and load-more, so after the presenter calls this, list
    // gestures no longer trigger loadNews.
    override fun finishRefresh() {
        rv_news.refreshComplete()
        rv_news.setLoadMoreEnabled(false)
        rv_news.setPullRefreshEnabled(false)
    }

    override fun createPresenter(): BasePresenter<*> {
        return NewsPresenter()
    }


    companion object {
        const val DEFAULT_VALUE = 0

        fun start(context: Context) {
            context.startActivity(Intent(context, NewsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppHelper.setLightStatusBar(this, true)
        iv_back.setOnClickListener { finish() }
        // Screen height minus the toolbar, e.g. 2000 px minus 160 px gives 1840.
        listHeight = Resources.getSystem().displayMetrics.heightPixels - resources.getDimensionPixelSize(R.dimen.toolbar_height)
        adapter = NewsAdapter(this)
        // The wrapper is what the RecyclerView holds, while data changes are signalled on the
        // inner NewsAdapter.
        val lRecyclerAdapter = LRecyclerViewAdapter(adapter!!)
        layoutManager = LinearLayoutManager(this)
        rv_news.layoutManager = layoutManager
        rv_news.adapter = lRecyclerAdapter
        
        // 首次进入加载新闻列表
        (presenter as NewsPresenter).loadNews(true)

        rv_news.setOnRefreshListener {
            (presenter as NewsPresenter).loadNews(true)
        }

        rv_news.setOnLoadMoreListener {
            (presenter as NewsPresenter).loadNews(false)
        }


        adapter?.clickListener = NewsAdapterListener(this)
        // Tapping the top bar jumps to the first row and starts a refresh, the same path as a pull
        // gesture.
        ll_top.setOnClickListener {
            rv_news.scrollToPosition(0)
            rv_news.forceToRefresh()
        }


        //listen for recycler view scroll events.
        rv_news.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reporting only on IDLE, not in onScrolled, counts the rows where the list comes
                // to rest rather than every row flung past.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposure()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Net vertical distance scrolled: 300 px down then 100 px up leaves 200.
                scrollOffset += dy
            }
        })

    }

    override fun onNewsLoaded(isRefresh: Boolean, items: List<NewsInfo>) {
        if (isRefresh) {
            // 刷新操作：将新数据插入到列表顶部
            adapter?.items?.addAll(0, items)
            // Both branches notify the whole data set, so every visible row is rebound after a
            // load.
            adapter?.notifyDataSetChanged()
        } else {
            // 加载更多：将数据添加到列表底部
            adapter?.items?.addAll(items)
            adapter?.notifyDataSetChanged()
        }
        // Ends the loading indicator for both refresh and load-more.
        rv_news.refreshComplete()
    }

}
