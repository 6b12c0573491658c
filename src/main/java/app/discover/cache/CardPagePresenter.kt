/*
 * Loads the cards of one discover page, first from a local copy when asked and then from the
 * /index/cardPage endpoint. loadPage resets the shared state and, once the cached cards arrive or
 * fail, always calls requestPage. requestPage numbers each request, builds its parameters and
 * handles the reply in an inline callback. That callback times the first load, saves first-page
 * results to MMKV and hands the cards to the view. A per-day record in SharedPreferences decides
 * whether the request is flagged as the page's first of the day.
 */
package app.discover.cache

import android.text.TextUtils
import app.analytics.AgentHelper
import app.analytics.event.BookRecommendEvent
import app.analytics.event.ModuleTimeEvent
import app.analytics.event.PageTimeoutEvent
import app.device.util.DeviceUtils
import app.home.card.DiscoverView
import g.g.a.e.request.ListResultHandler
import app.novel.config.ApiConfig
import app.novel.config.IntegerListMapType
import app.novel.config.MmkvUtil
import app.novel.config.PrefStore
import app.novel.http.NovelHttpClient
import app.ui.callback.Callback2
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import app.util2.DateUtils
import app.util2.GsonHolder
import app.util2.SharedPrefsHelper
import app.util2.rx.RxUtils
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils

class CardPagePresenter<T : DiscoverView> : BasePresenter<T>() {
    /**
     * Number of the last page requested since loadPage. It is bumped before each request and
     * rolled back on failure, so a retry asks for the same page again.
     */
    private var requestCount = 0
    /**
     * True once cached cards have been shown; passed to setLoadState alongside each failure code.
     */
    private var hasLoaded = false
    /**
     * Start time of the current load. Zero means its timing has already been reported or
     * abandoned, so it is reported at most once per loadPage.
     */
    private var loadStartTime: Long = 0

    fun loadPage(pageId: Int, useCache: Boolean, loadType: Int) {
        loadStartTime = System.currentTimeMillis()
        hasLoaded = false
        requestCount = 0
        if (useCache) {
            // Cached cards are shown first, with the fourth argument true where network results
            // pass false. The network request follows whether the cache read succeeds or fails.
            io.reactivex.Single.create(SavedPageIdsSource(pageId)).compose(RxUtils::applySchedulers).subscribe(object : io.reactivex.SingleObserver<List<HomeCardItemInfo>> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(cardList: List<HomeCardItemInfo>) {
                    hasLoaded = true
                    view?.get()?.showCardList(pageId, cardList, true, true)
                    requestPage(pageId, useCache, loadType)
                }

                override fun onError(e: Throwable) {
                    requestPage(pageId, useCache, loadType)
                }
            })
        } else {
            requestPage(pageId, useCache, loadType)
        }
    }

    fun requestPage(pageId: Int, useCache: Boolean, loadType: Int) {
        if (!DeviceUtils.isNetworkAvailable(AppHelper.getSingleton().getAppContext())) {
            view?.get()?.setLoadState(-1002, hasLoaded, useCache)
            loadStartTime = 0
            return
        }

        // Pre-increment makes the first request after loadPage page 1. The value is captured, so
        // the callback still sees its own page after later requests bump the counter.
        val currentPage = ++requestCount
        val novelHttp = AppHelper.getSingleton().getNovelApi()
        val callback = object : Callback2<Any?> {
            override fun onSuccess(list: Any?) {
                val cardList = list as List<HomeCardItemInfo>?
                AgentHelper.getInstance().logSimpleEvent("discover_loading_succ")
                if (loadStartTime > 0) {
                    // Timing is reported only for cached loads with loadType 0 or 1. For example,
                    // a cost of 6200 ms exceeds 5000 and reports a page timeout as well as the
                    // module time event.
                    if (useCache && (loadType == 0 || loadType == 1)) {
                        val cost = System.currentTimeMillis() - loadStartTime
                        if (cost > 5 * 1000) PageTimeoutEvent.reportPageTimeout("discover", cost)
                        val moduleTimeEvent = ModuleTimeEvent()
                        moduleTimeEvent.duration = cost
                        moduleTimeEvent.module = "discover_loading_time"
                        AgentHelper.getInstance().logIggEvent(moduleTimeEvent)
                        loadStartTime = 0
                    }
                }
                // Only page 1 with loadType 0 or 1 and a non-empty list is saved. The key ends
                // with the page id, so page 7 uses SAVE_DISCOVER_PAGE_ID_INFO_NEW7.
                val isFirstPage = currentPage <= 1
                if ((loadType == 0 || loadType == 1) && isFirstPage) {
                    if (!CollectionUtils.isEmpty(cardList)) {
                        val result = GsonHolder.gson.toJson(cardList)
                        val key = "SAVE_DISCOVER_PAGE_ID_INFO_NEW" + pageId
                        MmkvUtil.putString(key, result)
                    }
                }
                view?.get()?.showCardList(pageId, cardList, isFirstPage, false)

                if (cardList != null) {
                    for (homeCardItemInfo in cardList) {
                        BookRecommendEvent.reportBookRecommend(homeCardItemInfo.bookItems, "home_" + homeCardItemInfo.cardName)
                    }
                }
            }

            override fun onError(code: Int, msg: String?) {
                // Rolling the counter back means a failed page 2 leaves requestCount at 1, so the
                // next requestPage asks for page 2 again.
                requestCount = currentPage - 1
                AgentHelper.getInstance().logSimpleEvent("discover_loading_fail")
                loadStartTime = 0
                // Error code -1003 on a cached load with loadType 0 or 1 is reported as a page
                // timeout with the fixed duration 9999999.
                if (useCache && (loadType == 0 || loadType == 1) &&
                        code == -1003) {
                    PageTimeoutEvent.reportPageTimeout("discover", 9999999L)
                }
                view?.get()?.setLoadState(code, hasLoaded, useCache)
            }
        }
        val baseUrl = ApiConfig.baseUrl
        val params = HashMap<String, Any>()
        params["page_id"] = pageId
        params["p"] = currentPage
        params["l"] = 4
        // "is_first" is 1 only for the first request of this page on the current day
        val prefStore = PrefStore.getInstance()
        val context = AppHelper.getSingleton().getAppContext()
        val today = DateUtils.formatDate(System.currentTimeMillis(), DateUtils.dateFormat)
        // The record is a JSON map from a formatted date to the page ids already requested that
        // day. An empty string means no page has been recorded yet.
        val savedJson = SharedPrefsHelper.getInstance(context).prefs.getString("SAVE_CURRENT_DATE_REFRESH_PAGE_ID", "")
        var refreshedToday = false
        if (!TextUtils.isEmpty(savedJson)) {
            val savedMap: Map<String, List<Int>>? = GsonHolder.gson.fromJson(savedJson, IntegerListMapType(prefStore).type)
            if (savedMap != null && savedMap.containsKey(today) && savedMap[today]!!.contains(pageId)) {
                refreshedToday = true
            }
        }
        if (refreshedToday) {
            params["is_first"] = 0
        } else {
            val writeStore = PrefStore.getInstance()
            val writeContext = AppHelper.getSingleton().getAppContext()
            val date = DateUtils.formatDate(System.currentTimeMillis(), DateUtils.dateFormat)
            val json = SharedPrefsHelper.getInstance(writeContext).prefs.getString("SAVE_CURRENT_DATE_REFRESH_PAGE_ID", "")
            var pageIdMap: MutableMap<String, MutableList<Int>>? = null
            if (!TextUtils.isEmpty(json)) {
                pageIdMap = GsonHolder.gson.fromJson(json, IntegerListMapType(writeStore).type)
            }
            if (pageIdMap == null) {
                pageIdMap = HashMap()
            }
            val pageIds: MutableList<Int>
            // A missing entry for today clears the whole map, so earlier days are dropped. For
            // example, {yesterday:[3]} becomes {today:[5]} when page 5 is first requested today,
            // and a second request for page 5 today finds it and sends is_first 0.
            if (!pageIdMap.containsKey(date)) {
                pageIdMap.clear()
                pageIds = ArrayList()
            } else {
                pageIds = pageIdMap[date]!!
            }
            pageIds.add(pageId)
            pageIdMap[date] = pageIds
            val prefsHelper = SharedPrefsHelper.getInstance(writeContext)
            val mapJson = GsonHolder.gson.toJson(pageIdMap)
            // apply() writes to disk asynchronously, but the in-memory preferences change at once,
            // so a request right after this one sees the page as already recorded.
            prefsHelper.prefs.edit().putString("SAVE_CURRENT_DATE_REFRESH_PAGE_ID", mapJson).apply()
            params["is_first"] = 1
        }
        // The reply is handled through a ListResultHandler built around the callback above.
        NovelHttpClient.getInstance().request("/index/cardPage", params, ListResultHandler(novelHttp, callback))
    }

}
