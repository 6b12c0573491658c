/*
 * Runs the book search screen: it restores and saves recent search words, shows hot words, hot
 * tags and a ranking list, and shows search results in one list that switches between two
 * adapters. Typing is meant to end in a delayed handler message that runs a quick author search
 * into the lite adapter. Submitting a word runs a full search through search(), which resets the
 * presenter's paging and sends an author query. Presenter callbacks come back through the
 * BookSearchView methods to fill the lists. isSearching blocks overlapping full searches until
 * results or the empty state arrive.
 */
package com.cylerix.android.novel.book.booksearch.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.booksearch.entity.SearchRecommendLocalInfo
import com.cylerix.android.novelcore.book.entity.BookHotTagInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo
import com.cylerix.android.novelcore.home.entity.HomeHotWord
import com.google.android.gms.common.util.CollectionUtils
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import kotlinx.android.synthetic.main.activity_search.*
import app.ui.base.BasePresenterActivity
import app.novel.core.CoreModule
import app.novel.config.RequestCodes
import app.novel.config.PrefStore
import app.novel.config.StringListType
import app.analytics.event.BookExposureEvent
import app.analytics.event.SearchTermEvent
import app.novel.http.NovelHttpClient
import app.analytics.AgentHelper
import app.book.search.adapter.BookRankAdapter
import app.book.search.adapter.LiteResultAdapter
import app.book.search.adapter.LiteResultAdapter.OnLiteClickListener
import app.book.search.adapter.SearchResultAdapter
import app.search.presenter.HotWordCallback
import app.search.presenter.AuthorBooksCallback
import app.search.presenter.AuthorSearchCallback
import app.search.presenter.SearchConfigCallback
import app.search.presenter.SearchPresenter
import app.novel.booksearch.ui.BookResultClickListener
import app.novel.booksearch.ui.BookSearchView
import app.novel.booksearch.ui.ClearRecentSearchListener
import app.novel.booksearch.ui.ClearSearchInputListener
import app.novel.booksearch.ui.ExposureScrollListener
import app.novel.booksearch.ui.HotTagClickListener
import app.novel.booksearch.ui.LanguageButtonClickListener
import app.novel.booksearch.ui.RankItemClickListener
import app.novel.booksearch.ui.RecommendScrollListener
import app.novel.booksearch.ui.ResultScrollListener
import app.novel.booksearch.ui.SearchDelayedMessageTask
import app.novel.booksearch.ui.SearchEditorActionListener
import app.novel.booksearch.ui.SearchFilterClickListener
import app.novel.booksearch.ui.SearchHistoryClickListener
import app.novel.booksearch.ui.SearchKeywordClickListener
import app.novel.booksearch.ui.SearchLoadMoreListener
import app.novel.booksearch.ui.SearchTextWatcher
import app.novel.booksearch.ui.VisibleBooksPreloader
import app.pelbenor.click.DiyTagViewModel
import app.util.logger.NovelLog
import app.ui.presenter.BasePresenter
import app.util2.GsonHolder
import app.util2.SharedPrefsHelper
import app.util.AppHelper

/**
 * 搜索页
 */
class BookSearchActivity : BasePresenterActivity<BasePresenter<*>>(), BookSearchView {

    companion object {
        
        /**
         * Passed as a Long into BookExposureEvent.recordShow by reportBookExposure.
         */
        const val NONE = 0

        @JvmStatic
        fun start(context: Context, hotWord: HomeHotWord?) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
            // application context; the optional hot word travels as a parcelable extra.
            context.startActivity(Intent(context, BookSearchActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("hotword", hotWord)
            })
        }
    }

    override fun getContentView() = R.layout.activity_search

    var hotWord: HomeHotWord? = null

    /**
     * Only messages whose what equals this value trigger the instant search; all other messages
     * are ignored.
     */
    @JvmField val searchMessageId = 1001

    // 输入停顿后触发的即时搜索
    @JvmField var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        // Instant search: clears the lite result list, then queries authors for page 1 with up to
        // 3 entries. AuthorBooksCallback gets the presenter, the current language and a fresh
        // result list.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == searchMessageId) {
                if (null != resultAdapter) {
                    bookAdapter?.run {
                        this.books.clear()
                        this.notifyDataSetChanged()
                    }
                }
                // TextUtils.isEmpty is true for null, so the keyword!! below only runs with a
                // non-empty keyword. When suppressSearch is set, the message is used up without a
                // query.
                if (!TextUtils.isEmpty(keyword) && !suppressSearch) {
                    val searchPresenter = presenter as SearchPresenter<BookSearchView>
                    val lang = language
                    val key = keyword!!
                    searchPresenter.keyword = key
                    val results = ArrayList<Any>()
                    AppHelper.getSingleton().getSearchApi()
                        .searchAuthors(searchPresenter.keyword, 1, 3, AuthorBooksCallback(searchPresenter, lang, results as ArrayList<BookInfo>))
                }
                // The reset happens after every 1001 message, so setting suppressSearch skips
                // exactly one instant search.
                suppressSearch = false
            }
        }
    }

    val timeoutTask = SearchDelayedMessageTask(this)
    @JvmField var keyword: String? = null
    @JvmField var bookAdapter: LiteResultAdapter? = null
    var resultWrapperAdapter: LRecyclerViewAdapter? = null
    @JvmField var resultAdapter: SearchResultAdapter? = null
    var rankAdapter: BookRankAdapter? = null
    @JvmField var suppressSearch = false
    /**
     * Book ids already sent as exposure events; reportBookExposure checks this list so each id is
     * reported once per activity instance.
     */
    val reportedBookIds = arrayListOf<Long>()
    val pendingBookIds = arrayListOf<Long>()

    /**
     * Sets up the whole screen. The order matters: listeners go on first, then the hot word, the
     * recent history, the result and ranking lists, and last the remote search config request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppHelper.setLightStatusBar(this, true)

        DiyTagViewModel.fetchBestSellTags()
        AgentHelper.getInstance().logSimpleEvent("search_fliter_show")


        lyPelbeNor.setOnClickListener(SearchFilterClickListener(this))
        AgentHelper.getInstance().logSimpleEvent("search_open")
        ivClear.setOnClickListener(ClearSearchInputListener(this))

        flClearRecent.setOnClickListener(ClearRecentSearchListener(this))
        mEt.setOnEditorActionListener(SearchEditorActionListener(this))
        mEt.addTextChangedListener(SearchTextWatcher(this))
        tv_rank_title.text = resources.getString(R.string.rankings_popular)
        language = AppHelper.getAppLanguage()
        // The flag icon follows the app language: id, tl and es have their own icons and every
        // other value falls back to the US icon.
        if (language == "id") {
            iv_language.setBackgroundResource(R.drawable.ic_svg_indonesia)
        } else if (language == "tl") {
            iv_language.setBackgroundResource(R.drawable.ic_svg_filipina)
        } else if (language == "es") {
            iv_language.setBackgroundResource(R.drawable.ic_svg_es)
        } else {
            iv_language.setBackgroundResource(R.drawable.ic_svg_us)
        }
        // The language button is clickable only when RequestCodes.requestCode equals 10001;
        // otherwise it is hidden.
        if (10001 == RequestCodes.requestCode) {
            iv_language.setOnClickListener(LanguageButtonClickListener(this))
        } else {
            iv_language.visibility = View.GONE
        }
        if (null != intent) {
            hotWord = intent.getParcelableExtra<HomeHotWord>("hotword")
            if (hotWord != null) {
                mEt.hint = hotWord?.hotWord
                AgentHelper.getInstance().logSimpleEvent("search_words_show_${hotWord?.hotWord}")
            } else {
                // With no hot word in the intent, one is fetched from the bookshelf repository;
                // showHotWord applies the same hint and show event when a word arrives.
                val hotWordPresenter = presenter as SearchPresenter<BookSearchView>
                AppHelper.getSingleton().getBookShelfRepository().getHotWord(HotWordCallback(hotWordPresenter))
            }
        }
        // 读取本地保存的最近搜索词
        val historyPresenter = presenter as SearchPresenter<BookSearchView>
        val store = PrefStore.getInstance()
        // History is a JSON string array under SAVE_RECENT_SEARCH_WORD, written by onPause. A
        // missing or empty value becomes an empty list instead of being parsed.
        val historyJson = SharedPrefsHelper.getInstance(CoreModule.appContext).prefs.getString("SAVE_RECENT_SEARCH_WORD", "")
        val historyWords: ArrayList<String>? = if (!TextUtils.isEmpty(historyJson)) {
            GsonHolder.gson.fromJson<ArrayList<String>>(historyJson, StringListType(store).type)
        } else {
            null
        }
        // Goes through the presenter's view reference, so if that reference is null the saved
        // history is not shown.
        historyPresenter.view?.get()?.showSearchHistory(historyWords ?: arrayListOf())
        resultRecyclerView.setFooterViewHint("", "", "")
        resultAdapter = SearchResultAdapter()
        // This wrapper is only held locally and is not stored in resultWrapperAdapter, so
        // appendSearchResults builds its own wrapper the first time results arrive.
        val resultWrapper = LRecyclerViewAdapter(resultAdapter)
        val recyclerViewLayoutManager = LinearLayoutManager(this)

        resultRecyclerView.layoutManager = recyclerViewLayoutManager
        resultRecyclerView.adapter = resultWrapper
        resultRecyclerView.setPullRefreshEnabled(false)
        resultAdapter?.listener = BookResultClickListener(this)
        searchScrollView.setOnScrollChangeListener(ResultScrollListener(this))
        resultRecyclerView.addOnScrollListener(RecommendScrollListener(recyclerViewLayoutManager, this))
        rankAdapter = BookRankAdapter()
        rankAdapter?.listener = RankItemClickListener(this)
        val rankLayoutManager = LinearLayoutManager(this)
        rv_ranking.layoutManager = rankLayoutManager
        rankLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_ranking.adapter = rankAdapter
        rv_ranking.addOnScrollListener(ExposureScrollListener(rankLayoutManager, this))
        //从后端获取关键字搜索的配置
        val configPresenter = presenter as SearchPresenter<BookSearchView>
        val searchRepository = AppHelper.getSingleton().getSearchApi()
        val configCallback = SearchConfigCallback(configPresenter)
        val params = HashMap<String, Any>()
        // Posts an empty parameter map to /search/config; the outer callback gets the search API
        // and the presenter callback.
        NovelHttpClient.getInstance().post("/search/config", params, app.book.search.SearchConfigCallback(searchRepository, configCallback))
        // Paging is only by load-more at the bottom, because pull-to-refresh is turned off above.
        resultRecyclerView.setOnLoadMoreListener(SearchLoadMoreListener(this))
    }

    /**
     * search() keeps the newest word at index 0, so trimming keeps the most recent ones. For
     * example 35 words save indexes 0 to 29 and drop the 5 oldest. subList is a view, but it is
     * serialized to JSON right away.
     */
    override fun onPause() {
        super.onPause()
        // 最多保存30条最近搜索词
        val words: List<String> = if (recentSearches.size > 30) recentSearches.subList(0, 30) else recentSearches
        val prefsHelper = SharedPrefsHelper.getInstance(CoreModule.appContext)
        val json = GsonHolder.gson.toJson(words)
        prefsHelper.prefs.edit().putString("SAVE_RECENT_SEARCH_WORD", json).apply()
    }

    //显示搜索词和默认推荐搜索词
    override fun showHotWord(t: HomeHotWord?) {
        if (t != null) {
            mEt.hint = t.hotWord
            hotWord = t
            AgentHelper.getInstance().logSimpleEvent("search_words_show_${t.hotWord}")
        }
    }

    // 最近搜索历史记录
    @JvmField var recentSearches = arrayListOf<String>()
    /**
     * Adds the words to recentSearches and adds one chip per word to recentFlowLayout. An empty
     * list leaves the section hidden.
     */
    override fun showSearchHistory(historyWords: List<String>) {
        if (!historyWords.isNullOrEmpty()) {
            recentSearches.addAll(historyWords)
            localRecentSearchLayout.visibility = View.VISIBLE
            for (word in historyWords) {
                val view = LayoutInflater.from(this).inflate(R.layout.view_hot_label, recentFlowLayout, false) as ViewGroup
                view.apply {
                    findViewById<TextView>(R.id.tvTagHot).setText(word)
                    setOnClickListener(SearchHistoryClickListener(this@BookSearchActivity, word))
                }
                recentFlowLayout.addView(view)
            }
        }
    }

    @JvmField var language = "en"
    /**
     * Full search. It cancels any pending instant-search message, hides the keyboard and moves the
     * keyword to the front of the recent list. It then rebuilds the chips, clears old results and
     * asks for page 1 of authors. isSearching is set before the empty-keyword check and cleared
     * again on that early return.
     */
    fun search() {
        if (isSearching) return
        isSearching = true
        resultRecyclerView.setNoMore(false)
        NovelLog.d("调用了search")
        handler?.removeCallbacksAndMessages(null)
        // 隐藏键盘
        val binder = mEt.windowToken
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            binder,
            0
        )
        if (TextUtils.isEmpty(keyword)) {
            isSearching = false
            return
        }
        // Removing before the insert keeps words unique: ["a","b","c"] searched with "b" becomes
        // ["b","a","c"].
        if (recentSearches.contains(keyword)) {
            recentSearches.remove(keyword)
        }
        recentSearches.add(0, keyword!!)
        // All chips are rebuilt from recentSearches so their order follows the list; these chips
        // use SearchKeywordClickListener, while the ones built on load use
        // SearchHistoryClickListener.
        recentFlowLayout.removeAllViews()
        if (recentSearches.isNotEmpty()) {
            localRecentSearchLayout.visibility = View.VISIBLE
        }
        recentSearches.forEach {
            val view = LayoutInflater.from(this).inflate(R.layout.view_hot_label, recentFlowLayout, false) as ViewGroup
            view.apply {
                findViewById<TextView>(R.id.tvTagHot).setText(it)
                setOnClickListener(SearchKeywordClickListener(this@BookSearchActivity, it))
            }
            recentFlowLayout.addView(view)
        }
        resultAdapter?.run {
            items.clear()
            // Inside run, keyword resolves to the adapter's own keyword, so this clears the
            // adapter's keyword; the activity's keyword is still read on the next lines.
            keyword = ""
            notifyDataSetChanged()
        }
        val searchPresenter = presenter as SearchPresenter<BookSearchView>
        val lang = language
        val key = keyword!!
        // Page index 1 and author id 0 reset the presenter so paging and author filtering from an
        // earlier search do not carry over.
        searchPresenter.pageIndex = 1
        searchPresenter.keyword = key
        searchPresenter.authorId = 0L
        val results = ArrayList<Any>()
        AppHelper.getSingleton().getSearchApi()
            .searchAuthors(searchPresenter.keyword, searchPresenter.pageIndex, 3, AuthorSearchCallback(searchPresenter, lang, results))
        var searstermEvent = SearchTermEvent()
        searstermEvent.keyword = keyword
        AgentHelper.getInstance().logIggEvent(searstermEvent)

    }

    //显示热词
    override fun showHotTags(hots: List<BookHotTagInfo>?) {
        // Each non-null call appends chips to hotSearchFlowLayout2 without clearing it; they are
        // inflated with recentFlowLayout as the layout-params parent.
        if (null != hots) {
            hotSearchLayout2.visibility = View.VISIBLE
            AgentHelper.getInstance().logSimpleEvent("search_hottxt_show") //热搜词显示
            for (hot in hots) {
                val view = LayoutInflater.from(this).inflate(R.layout.view_hot_label, recentFlowLayout, false) as ViewGroup
                view.apply {
                    val tv = this.findViewById<TextView>(R.id.tvTagHot)
                    tv.text = hot.text_name
                    setOnClickListener(HotTagClickListener(hot, tv))
                }
                hotSearchFlowLayout2.addView(view)
            }
        }
    }

    // 排行榜
    // 推荐排行的图书列表
    override fun showRecommendBooks(books: List<BookInfo>?) {
        // Null or empty hides the title, divider and list. Otherwise the books are added to those
        // already in the adapter, not put in their place.
        if (books.isNullOrEmpty()) {
            tv_rank_title.visibility = View.GONE
            rank_title_line.visibility = View.GONE
            rv_ranking.visibility = View.GONE
        } else {
            tv_rank_title.visibility = View.VISIBLE
            rank_title_line.visibility = View.VISIBLE
            rv_ranking.visibility = View.VISIBLE
            books?.let {
                rankAdapter?.run {
                    this.books.addAll(it)
                    rankAdapter?.notifyDataSetChanged()
                }
            }
            AgentHelper.getInstance().logSimpleEvent("search_rank_show")//排行榜show数量
        }
    }

    //  显示搜索的书籍集合
    var isSearching = false
    /**
     * Shows quick results in the lite adapter. No-more is always set, because this list does not
     * page. An empty or null list goes to the empty state instead.
     */
    override fun showSearchResults(books: List<BookInfo>?) {
        resultRecyclerView.setNoMore(true)

        if (CollectionUtils.isEmpty(books)) {
            showTotalCount(0)
        } else {
            noDataView.visibility = View.GONE
            if (bookAdapter == null) bookAdapter = LiteResultAdapter()
            bookAdapter?.run {
                this.books.clear()
                this.notifyDataSetChanged()
            }
            bookAdapter?.keyword = keyword!!
            // A new wrapper is made on every call and replaces whatever adapter the recycler had,
            // including the full-result wrapper.
            val liteWrapperAdapter = LRecyclerViewAdapter(bookAdapter)
            bookAdapter?.run {
                this.books.addAll(books!!)
                this.notifyDataSetChanged()
            }
            resultRecyclerView.adapter = liteWrapperAdapter
            wordsLayout.visibility = View.GONE
            resultRecyclerView.visibility = View.VISIBLE
            // The listener holds the same list that fills the adapter, so a click position indexes
            // the book that was shown.
            bookAdapter?.listener = ResultClickListener(books, this)
            scrollToTop()
        }
    }


    /**
     * Posts a VisibleBooksPreloader with the list's layout manager after 500 ms, so it runs once
     * the new items are laid out. Nothing is posted if the view is null.
     */
    fun scrollToTop() {
        resultRecyclerView?.run {
            val layoutMgr = layoutManager as LinearLayoutManager
            postDelayed(VisibleBooksPreloader(layoutMgr, this@BookSearchActivity), 500)
        }
    }

    /**
     * Handles clicks on lite results. An author entry that is set to show its author starts a full
     * search on the pen name; any other book opens its details page by book_id.
     */
    class ResultClickListener(private val books: List<BookInfo>?, private val activity: BookSearchActivity) : OnLiteClickListener {

        override fun onItemClick(position: Int) {
            val bookInfo = books?.get(position)
            when (bookInfo) {
                is SearchResultLocalInfo -> {
                    val authorInfo = if (bookInfo.isLiteShowAuthor) bookInfo.authorLocalInfoTemp else null
                    if (authorInfo != null) {
                        activity.keyword = authorInfo.pen_name
                        activity.search()
                    } else {
                        NovelDetailsActivity.openById(activity, bookInfo.book_id)
                    }
                }
                else -> bookInfo?.let {
                    NovelDetailsActivity.openById(activity, it.book_id)
                }
            }
        }
    }

    /**
     * Gets each page of full results. Items are appended, so later pages add to earlier ones. The
     * empty state is chosen by the adapter's total count, not by this page: if page 2 is empty
     * after 10 items on page 1, the list stays visible.
     */
    override fun appendSearchResults(searchResults: MutableList<Any>?, noMore: Boolean) {
        isSearching = false

        resultAdapter?.keyword = keyword ?: ""
        resultRecyclerView.refreshComplete()
        resultRecyclerView.setNoMore(noMore)
        if (!CollectionUtils.isEmpty(searchResults)) {
            resultAdapter?.run {
                this.items.addAll(searchResults!!)
                this.notifyDataSetChanged()
            }
            scrollToTop()
        }
        if (resultAdapter?.itemCount!! > 0) {
            noDataView.visibility = View.GONE
            // The wrapper is created once and reused for later pages; showTotalCount sets it back
            // to null, so the next result builds a new one.
            if (resultWrapperAdapter == null) resultWrapperAdapter = LRecyclerViewAdapter(resultAdapter)
            resultRecyclerView.adapter = resultWrapperAdapter
            wordsLayout.visibility = View.GONE
            resultRecyclerView.visibility = View.VISIBLE
            AgentHelper.getInstance().logSimpleEvent("search_result_show")//搜索结果show数量
        } else {
            showTotalCount(0)
        }
    }

    // 把推荐书籍填入结果列表中的推荐项
    override fun showRankBooks(list: MutableList<BookInfo>?) {
        // Only the first SearchRecommendLocalInfo item gets the list, and the method returns right
        // after it. With no such item the list is dropped.
        resultAdapter?.run {
            if (!items.isNullOrEmpty()) {
                for (item in items) {
                    if (item is SearchRecommendLocalInfo) {
                        item.recommendList = list
                        notifyDataSetChanged()
                        return
                    }
                }
            }
        }
    }

    /**
     * 没有搜索结果时显示无数据界面
     */
    override fun showTotalCount(count: Int) {
        // Also ends the isSearching guard. The refresh button on the no-data view is hidden, so
        // the empty state shows no retry.
        isSearching = false
        resultRecyclerView.visibility = View.GONE
        resultWrapperAdapter = null
        wordsLayout.visibility = View.GONE
        noDataView.apply {
            showStatus(count)
            (findCachedView(R.id.tvRefresh) as TextView).visibility = View.GONE
        }
    }

    /**
     * Every presenter as SearchPresenter cast in this activity depends on this returning a
     * SearchPresenter.
     */
    override fun createPresenter(): BasePresenter<*> {
        return SearchPresenter<BookSearchView>()
    }


    /**
     * Sends an exposure event under the search source at most once per book_id while this activity
     * lives; the contains check is a linear scan of the list.
     */
    fun reportBookExposure(book: BookInfo) {
        if (reportedBookIds.contains(book.book_id)) {
            return
        }
        reportedBookIds.add(book.book_id)
        BookExposureEvent.recordShow(book.book_id, "search", NONE.toLong(), book.recommend_type)
    }

}
