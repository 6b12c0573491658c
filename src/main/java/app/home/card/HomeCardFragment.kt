/*
 * Shows one home card page as a pull-to-refresh list that can load more. initViews reads the card
 * info and position from the fragment arguments, builds the adapter and list, registers login and
 * scroll listeners, then asks the presenter for the page. The results come back through the
 * DiscoverView callbacks (showCardList, setLoadState, showBookList, onRefreshComplete), which
 * rewrite the adapter's items and switch load-more on or off. Views are looked up through a
 * per-fragment cache that onDestroyView clears, and the login listener added in initViews is
 * removed there too.
 */
package app.home.card

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.base.BaseMvpFragment
import app.discover.adapter.DiscoverCardAdapter
import app.discover.cache.CardPagePresenter
import app.novel.config.PrefStore
import app.novel.userfeedback.UserManager
import app.util2.GsonHolder
import app.util2.SharedPrefsHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.widget.NoDataView
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeCardInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter

class HomeCardFragment : BaseMvpFragment<CardPagePresenter<DiscoverView>>(), DiscoverView {

    companion object {
        /**
         * Fallback card id passed to the adapter when the card info has no pageId.
         */
        const val UNSET_CARD_TYPE = 0
    }

    @JvmField var homeCardInfo: HomeCardInfo? = null
    @JvmField var position: Int = 0
    var adapter: DiscoverCardAdapter? = null
    /**
     * Set by showCardList from the page's last item; while true, the scroll listener no longer
     * starts load-more.
     */
    @JvmField var isEndReached = false
    /**
     * Time of the last throttled preload in onScrolled; starting at 0 lets the first scroll event
     * through.
     */
    private var lastLoadTime = 0L
    private var layoutManager: LinearLayoutManager? = null
    private var userInfoListener: UserManager.LoginListener? = null
    @JvmField var scrollCallback: ScrollCallback? = null

    /**
     * Maps a view id to the view found for it, filled lazily by findCachedView; it is cleared in
     * onDestroyView so views from a destroyed hierarchy are not handed out.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Observers that showCardList registers on shared LiveData, kept so a refresh can detach them
     * again.
     */
    private val preferenceDeleteCallbacks = mutableListOf<PreferenceDeleteCallback>()
    private val preferenceAddCallbacks = mutableListOf<PreferenceAddCallback>()

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // If the arguments are missing, homeCardInfo stays null and the whole block below is
        // skipped: no adapter, no listeners and no load.
        homeCardInfo = arguments?.getParcelable("homeCardInfo")
        position = arguments?.getInt("position") ?: 0

        homeCardInfo?.let { cardInfo ->
            val cardName = AppHelper.utils.getCardName(cardInfo.pageName)
            val cardId = homeCardInfo?.pageId ?: UNSET_CARD_TYPE
            adapter = DiscoverCardAdapter(cardId, cardName, false, this).apply { fragmentIndex = position }

            val lRecyclerViewAdapter = LRecyclerViewAdapter(adapter!!)
            layoutManager = LinearLayoutManager(context)
            
            // The !! throws if the layout has no rv_data, so every later lookup of it relies on
            // this layout.
            findCachedView<LRecyclerView>(R.id.rv_data)!!.apply {
                setLayoutManager(this@HomeCardFragment.layoutManager)
                setAdapter(lRecyclerViewAdapter)
                setFooterViewBackgroundColor(this@HomeCardFragment.resources.getColor(R.color.color_bg_c1))
            }

            // On login success the list refreshes; the listener is removed in onDestroyView.
            userInfoListener = object : UserManager.LoginListener {
                override fun onLoginSuccess(success: Boolean, userInfo: IggUserInfo?, code: Int, message: String?) {
                    findCachedView<LRecyclerView>(R.id.rv_data)!!.refresh()
                }

                override fun onLoginFailure(success: Boolean, code: Int, message: String?) {}
            }.also {
                val userManager = app.util.AppHelper.getSingleton().userManager
                if (!userManager.loginListeners.contains(it)) {
                    userManager.loginListeners.add(it)
                }
            }

            findCachedView<LRecyclerView>(R.id.rv_data)!!.addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
                    if (!isEndReached) {
                        val lastVisibleItem = layoutManager?.findLastVisibleItemPosition() ?: 0
                        val totalItemCount = adapter?.itemCount ?: 0
                        // Starts load-more near the bottom only when more than 4 items exist. With
                        // 20 items, a last visible position of 16 gives 16 >= 16 and loads, while
                        // 15 does not. With 6 items and last visible 5, it loads.
                        if (lastVisibleItem > 4 && totalItemCount > 4 && lastVisibleItem >= totalItemCount - 4) {
                            findCachedView<LRecyclerView>(R.id.rv_data)?.startLoadMore()
                        }
                    }

                    // Idle reports the rows now on screen; any other state, dragging or settling,
                    // only notifies the callback.
                    when (state) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            preloadVisibleItems()
                            scrollCallback?.onIdle()
                        }

                        else -> {
                            scrollCallback?.onScrolling()
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // 节流，每 800ms 执行一次
                    val currentTime = System.currentTimeMillis()
                    // Throttles preloading during a scroll. After a run at 1000 ms, events at 1500
                    // and 1800 ms are skipped and one at 1801 ms runs.
                    if (currentTime - lastLoadTime > 800) {
                        lastLoadTime = System.currentTimeMillis()
                        preloadVisibleItems()
                    }
                }
            })
            // The progress bar stays until showCardList or setLoadState hides it.
            findCachedView<ProgressBar>(R.id.discoverPageProgress)!!.visibility = View.VISIBLE
            AppHelper.utils.showLowNetworkToast()
            // Results of this request arrive through showCardList, setLoadState, showBookList or
            // onRefreshComplete below.
            presenter.loadPage(cardInfo.pageId, true, position)
            findCachedView<LRecyclerView>(R.id.rv_data)!!.setOnRefreshListener(DiscoverRefreshListener(this))
            findCachedView<LRecyclerView>(R.id.rv_data)!!.setOnLoadMoreListener(MayLikeLoadMoreListener(this))

            // 设置加载状态样式
            findCachedView<NoDataView>(R.id.view_no_data)?.apply {
                (this.findCachedView(R.id.tvLoading) as TextView).setTextColor(Color.parseColor("#ffffff"))
            }
            findCachedView<NoDataView>(R.id.view_no_data)!!.onClickRefresh = ProgressShowTask(this)
        }
    }

    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Walks the visible positions inclusively and lets only HomeCardView rows report being shown.
     * Positions without a view, such as -1 on an empty list, give null and are skipped.
     */
    fun preloadVisibleItems() {
        val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItem = layoutManager?.findLastVisibleItemPosition() ?: 0
        for (i in firstVisibleItem until lastVisibleItem + 1) {
            val view = layoutManager?.findViewByPosition(i)
            if (view is HomeCardView) {
                view.reportShow()
            }
        }
    }

    interface ScrollCallback {
        fun onScrolling()
        fun onIdle()
        fun onReset()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_discover_page
    }

    override fun createPresenter(): CardPagePresenter<DiscoverView> {
        return CardPagePresenter()
    }

    /**
     * Ends the refresh and disables load-more, then appends an empty-type item as the end marker.
     */
    override fun onRefreshComplete() {
        findCachedView<LRecyclerView>(R.id.rv_data)!!.refreshComplete()
        findCachedView<LRecyclerView>(R.id.rv_data)!!.setLoadMoreEnabled(false)
        val empty = HomeCardItemInfo().apply {
            cardType = adapter?.TYPE_EMPTY ?: -1
        }
        adapter?.items?.add(empty)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Copies the incoming items into a new list, so later placeholder and book-info changes do not
     * touch the caller's list.
     */
    override fun showCardList(
        type: Int,
        items: List<HomeCardItemInfo>?,
        isRefresh: Boolean,
        fromCache: Boolean
    ) {
        findCachedView<ProgressBar>(R.id.discoverPageProgress)!!.visibility = View.GONE
        findCachedView<NoDataView>(R.id.view_no_data)!!.visibility = View.GONE

        val cardItemInfos = if (items.isNullOrEmpty()) {
            ArrayList<HomeCardItemInfo>()
        } else {
            ArrayList(items)
        }

        val lastItem = if (cardItemInfos.isNotEmpty())
            cardItemInfos[cardItemInfos.size - 1].also {
                if (isRefresh) {
                    findCachedView<LRecyclerView>(R.id.rv_data)?.resetFootView()
                }
            }
        else null

        // The page counts as finished when its last item is a type 2, style 8 card or a
        // TYPE_LOADMORE item; an empty page gives false.
        isEndReached = lastItem?.let {
            if (it.cardType == 2 && it.cardStyle == 8) {
                true
            } else it.cardType == adapter!!.TYPE_LOADMORE
        } ?: false

        // Decided before the empty card is appended
        val loadMoreEnabled = isEndReached || cardItemInfos.isNotEmpty()
        // Because isEndReached is false for an empty list, this branch runs only for an empty
        // page, which then gets a single empty placeholder and has load-more disabled.
        if (!loadMoreEnabled) {
            cardItemInfos.add(HomeCardItemInfo().apply {
                cardType = adapter?.TYPE_EMPTY ?: -1
            })
        }
        // The saved preference string is copied into PrefStore even when it is empty.
        val prefStore = PrefStore.getInstance()
        val preferenceBookInfo = SharedPrefsHelper.getInstance(context)
            .prefs.getString("SAVE_PREFERENCE_BOOKINFO", "")
        prefStore.preferenceBookInfo = preferenceBookInfo
        if (!TextUtils.isEmpty(preferenceBookInfo)) {
            // Only the first type 2, style 8 card gets the parsed book list. Both breaks stop the
            // loop after that card, and a parse failure leaves its bookInfoExtra unchanged.
            for (c in cardItemInfos.indices) {
                if (cardItemInfos[c].cardType == 2 && cardItemInfos[c].cardStyle == 8) {
                    try {
                        cardItemInfos[c].bookInfoExtra =
                            GsonHolder.gson.fromJson(preferenceBookInfo, BookInfoListType().type)
                        break
                    } catch (e: Exception) {
                    }
                    break
                }
            }
        }

        findCachedView<LRecyclerView>(R.id.rv_data)!!.setLoadMoreEnabled(loadMoreEnabled)

        // A refresh replaces the adapter's items, and a refresh that is not from cache starts
        // load-more at once; other pages are appended.
        if (isRefresh) {
            adapter?.apply {
                this.items.clear()
                this.items.addAll(cardItemInfos)
                notifyDataSetChanged()
            }
            if (!fromCache) findCachedView<LRecyclerView>(R.id.rv_data)?.startLoadMore()
        } else {
            adapter?.apply {
                this.items.addAll(cardItemInfos)
                notifyDataSetChanged()
            }
        }
        // Both observers get this page's list, not the adapter's list, and are tied to the
        // view's lifecycle; a refresh drops the ones left from earlier pages.
        if (isRefresh) {
            preferenceDeleteCallbacks.forEach { AppHelper.keywordLiveData.removeObserver(it) }
            preferenceAddCallbacks.forEach { AppHelper.bookListLiveData.removeObserver(it) }
            preferenceDeleteCallbacks.clear()
            preferenceAddCallbacks.clear()
        }
        // Each call adds one observer of each kind, so appended pages keep adding observers until
        // the next refresh detaches them.
        val deleteCallback = PreferenceDeleteCallback(cardItemInfos, this)
        val addCallback = PreferenceAddCallback(cardItemInfos, this)
        preferenceDeleteCallbacks.add(deleteCallback)
        preferenceAddCallbacks.add(addCallback)
        AppHelper.keywordLiveData.observe(viewLifecycleOwner, deleteCallback)
        AppHelper.bookListLiveData.observe(viewLifecycleOwner, addCallback)
        findCachedView<LRecyclerView>(R.id.rv_data)!!.refreshComplete()
    }

    /**
     * The status view is shown only for an empty list that did not come from cache; an empty
     * cached result just hides the progress bar.
     */
    override fun setLoadState(state: Int, isFromCache: Boolean, isEmptyList: Boolean) {
        findCachedView<ProgressBar>(R.id.discoverPageProgress)!!.visibility = View.GONE
        findCachedView<LRecyclerView>(R.id.rv_data)!!.refreshComplete()

        if (isEmptyList && !isFromCache) {
            findCachedView<NoDataView>(R.id.view_no_data)!!.showStatus(state)
        }

    }

    /**
     * Each returned book is wrapped in a TYPE_LOADMORE card and appended; showCardList treats such
     * a card as the last item of a finished page.
     */
    override fun showBookList(info: List<BookInfo>?) {
        findCachedView<LRecyclerView>(R.id.rv_data)!!.refreshComplete()
        info?.let {
            mutableListOf<HomeCardItemInfo>().apply bookItems@{
                it.forEach { bookInfo ->
                    add(HomeCardItemInfo().apply {
                        cardType = adapter!!.TYPE_LOADMORE
                        this.bookInfo = bookInfo
                    })
                }
                adapter?.apply {
                    items.addAll(this@bookItems)
                    notifyDataSetChanged()
                }
            }
        }
        // A null or empty result ends paging with the same empty-marker item that
        // onRefreshComplete appends.
        if (info == null || info.isEmpty()) {
            findCachedView<LRecyclerView>(R.id.rv_data)!!.setLoadMoreEnabled(false)
            val homeCardItemInfo = HomeCardItemInfo()
            homeCardItemInfo.cardType = adapter?.TYPE_EMPTY ?: -1
            adapter?.items?.add(homeCardItemInfo)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reports the visible rows when the page becomes visible to the user; before initViews the
        // layout manager is null and nothing is reported.
        if (isVisibleToUser) {
            preloadVisibleItems()
        }
    }

    override fun onDestroyView() {
        // Removed from the shared user manager so it does not keep refreshing a list whose view is
        // gone.
        userInfoListener?.let {
            app.util.AppHelper.getSingleton().userManager.loginListeners.remove(it)
        }
        super.onDestroyView()
        viewCache.clear()
        preferenceDeleteCallbacks.clear()
        preferenceAddCallbacks.clear()
    }

    /**
     * Returns null when there is no view yet or the id is not found. Null is not cached, so later
     * calls look again; a wrong T fails at the caller, where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findCachedView(id: Int): T? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView as T
    }

}
