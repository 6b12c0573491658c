/*
 * Loads paged book lists for a BookListView from the card, category and tag endpoints and delivers
 * each page, or an error code, to the attached view. All three loaders share one pageIndex,
 * incremented before each request. The first request therefore sends page 1, and using one
 * presenter with several loaders continues the same count. Card loading switches to the may-like
 * endpoint for load-more once a first card page came back non-empty, tracked by cacheFilled.
 */
package app.novel.list.paging

import app.device.util.DeviceUtils
import app.novel.core.CoreModule
import app.novel.config.ApiConfig
import app.analytics.event.BookRecommendEvent
import app.novel.http.NovelHttpClient
import g.g.a.e.request.ListResultHandlerC
import g.g.a.e.request.RequestBaseA
import app.book.callback.BookListCallback
import app.book.callback.BookListCallbackAlt
import app.book.callback.BookListRequest
import app.book.data.BookShelfRepository
import app.book.data.CommentListCallback
import app.book.search.BookSearchApi
import app.book.search.SearchAuthorCallback
import app.booklist.load.BookListView
import app.util.StringHelper
import app.ui.callback.Callback2
import app.ui.presenter.BasePresenter
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils
import app.util.AppHelper

class BookPagePresenter<T : BookListView?> : BasePresenter<T>() {
    /**
     * Set by the card callback after a non-empty first (not load-more) page and never reset here,
     * so later load-more calls keep going to /book/mayLike.
     */
    var cacheFilled: Boolean = false
    /**
     * Last requested page number; starts at 0 and only grows.
     */
    var pageIndex: Int = 0

    fun loadCardPage(cardId: Int, isLoadMore: Boolean) {
        // After a first non-empty page, further loads come from the may-like list
        if (cacheFilled && isLoadMore) {
            // This branch posts an empty map and leaves pageIndex unchanged, so each such call
            // sends the same request; results go through PageLoadCallback.
            val requestA: RequestBaseA = AppHelper.getSingleton().getRecommendApi()
            val loadBaseCallback: PageLoadCallback = PageLoadCallback(this)
            val baseUrl: String = ApiConfig.baseUrl
            val treeMap: HashMap<String?, Any?> = HashMap<String?, Any?>()
            NovelHttpClient.getInstance()
                .post("/book/mayLike", treeMap, ListResultHandlerC(requestA, loadBaseCallback))
            return
        }
        // Example: a fresh presenter sends p=1, then p=2 on the next call.
        this.pageIndex++
        val repository: BookListRequest? = AppHelper.getSingleton().getModule(BookListRequest::class.java)
        val i: Int = this.pageIndex
        // At or above this version code the request is a POST with a fresh map; below it, a GET
        // built on the common parameters.
        if (DeviceUtils.getVersionCode(CoreModule.appContext) >= 10010102L) {
            val baseUrl2: String = ApiConfig.baseUrl
            val treeMap2: HashMap<String?, Any?> = HashMap<String?, Any?>()
            // Sends the card id, the page counter as "p" and 10 as "l".
            treeMap2.put("card_id", cardId)
            treeMap2.put("p", i)
            treeMap2.put("l", 10)
            NovelHttpClient.getInstance()
                .post("/book/card", treeMap2, BookListCallback(repository, loadCardCallback(isLoadMore)))
            return
        }
        // Older app versions send the request with the common parameters
        val commonParams = ApiConfig.buildCommonParams()
        // The cast refers to the same map as commonParams, so the keys put below also reach the
        // GET call that passes commonParams.
        val treeMap3: HashMap<String?, Any?> = commonParams as HashMap<String?, Any?>
        treeMap3.put("card_id", cardId)
        treeMap3.put("p", i)
        treeMap3.put("l", 10)
        NovelHttpClient.getInstance()
            .get("/book/card", commonParams, BookListCallbackAlt(repository, loadCardCallback(isLoadMore)))
    }

    fun loadCategoryPage(subCategoryId: Int) {
        this.pageIndex++
        val repository: BookShelfRepository? = AppHelper.getSingleton().getBookShelfRepository()
        // The category id is sent as a string, e.g. 12 becomes "12".
        val categoryId: String = StringHelper.concat("", subCategoryId)
        val i: Int = this.pageIndex
        val comCallback: Callback2<Any?> = object : Callback2<Any?> {
            override fun onError(i: Int, str: String?) {
                // Both the view holder and the view it yields may be null; with no view attached,
                // the error is dropped.
                val ref = this@BookPagePresenter.view
                if (ref != null) {
                    val it = ref.get()
                    if (it != null) {
                        it.showError(i)
                    }
                }
            }

            override fun onSuccess(obj: Any?) {
                val list: List<BookInfo?>? = obj as List<BookInfo?>?
                val ref = this@BookPagePresenter.view
                if (ref != null) {
                    val it = ref.get()
                    if (it != null) {
                        // isLocal is false; isEmpty is true for a null or empty page.
                        it.showBooks(list as ArrayList<BookInfo?>?, CollectionUtils.isEmpty(list), false)
                    }
                    // Reported only when the view holder exists, unlike the card callback, which
                    // always reports.
                    BookRecommendEvent.reportBookRecommend(list, "list")
                }
            }
        }
        val baseUrl: String = ApiConfig.baseUrl
        val map = StringHelper.newHashMap<String, Any>("category_id", categoryId)
        map.put("p", i)
        map.put("l", 10)
        NovelHttpClient.getInstance()
            .post("/book/byCategory", map, CommentListCallback(repository, comCallback))
    }

    fun loadTagPage(labelId: Long) {
        this.pageIndex++
        val repository: BookSearchApi? = AppHelper.getSingleton().getSearchApi()
        val i: Int = this.pageIndex
        val bookViewListener: Callback2<Any?> = object : Callback2<Any?> {
            override fun onError(i: Int, str: String?) {
                val ref = this@BookPagePresenter.view
                if (ref != null) {
                    val it = ref.get()
                    if (it != null) {
                        it.showError(i)
                    }
                }
            }

            override fun onSuccess(obj: Any?) {
                val list: ArrayList<BookInfo?>? = obj as ArrayList<BookInfo?>?
                val ref = this@BookPagePresenter.view
                if (ref != null) {
                    val it = ref.get()
                    if (it != null) {
                        it.showBooks(list, CollectionUtils.isEmpty(list), false)
                    }
                    BookRecommendEvent.reportBookRecommend(list, "list")
                }
            }
        }
        val baseUrl: String = ApiConfig.baseUrl
        val treeMap: HashMap<String?, Any?> = HashMap<String?, Any?>()
        val arrayList: ArrayList<Long> = ArrayList<Long>()
        arrayList.add(labelId)
        // The tag id is sent wrapped in a one-element list.
        treeMap.put("tag_id", arrayList)
        treeMap.put("p", i)
        treeMap.put("l", 10)
        NovelHttpClient.getInstance()
            .post("/search/bookList", treeMap, SearchAuthorCallback(repository, bookViewListener))
    }

    /**
     * Builds the card callback; isLoadMore decides whether a non-empty page marks cacheFilled.
     */
    private fun loadCardCallback(isLoadMore: Boolean): Callback2<Any?> {
        return object : Callback2<Any?> {
            override fun onError(i: Int, str: String?) {
                val ref = this@BookPagePresenter.view
                if (ref != null) {
                    val it = ref.get()
                    if (it != null) {
                        it.showError(i)
                    }
                }
            }

            override fun onSuccess(obj: Any?) {
                val list: ArrayList<BookInfo?>? = obj as ArrayList<BookInfo?>?
                val empty: Boolean = CollectionUtils.isEmpty(list)
                // The empty flag sent to the view starts true and is cleared only for a non-empty
                // first page. For example, 10 books on the first load give showBooks(list, false,
                // false) and set cacheFilled, while a non-empty load-more page is still passed
                // with true.
                var z: Boolean = true
                if (!empty && !isLoadMore) {
                    cacheFilled = true
                    z = false
                }
                val ref = this@BookPagePresenter.view
                if (ref != null) {
                    val it = ref.get()
                    if (it != null) {
                        it.showBooks(list, z, false)
                    }
                }
                // Reported even when no view is attached.
                BookRecommendEvent.reportBookRecommend(list, "list")
            }
        }
    }
}
