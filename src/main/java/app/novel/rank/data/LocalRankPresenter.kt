/*
 * Loads ranking boards page by page, and the category list, for a BookRankView, keeping results in
 * memory. Pages are cached per rank type and day range under a key like "2,30"; loadPage serves a
 * reset from that cache or fetches page 1 through RankFirstPageCallback, and load-more requests
 * the next page through RankPageCallback, both writing back into the cache. loadBooks maps a board
 * key to its rank type and uses the range from setDayRange. The cache lasts until detachView
 * clears it.
 */
package app.novel.rank.data

import app.book.category.ui.BookRankView
import app.ui.callback.Callback2
import app.ui.presenter.BasePresenter
import app.analytics.AgentHelper
import app.util.AppHelper
import com.cylerix.android.novelcore.book.bookrank.entity.LocalRankResultInfo
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo
import com.google.android.gms.common.util.CollectionUtils
import java.util.HashMap
import kotlin.jvm.internal.Ref

class LocalRankPresenter<T : BookRankView> : BasePresenter<T>() {
    /**
     * Created lazily by loadPage, keyed "rankType,lastDay" and written by the two callbacks.
     */
    var cache: HashMap<String, LocalRankResultInfo>? = null
    /**
     * Last category list received; shown at once on later loadCategory calls while a fresh copy is
     * fetched.
     */
    var bookCategory: BookCategoryInfo? = null
    override fun detachView() {
        super.detachView()
        // Cleared rather than dropped, so the next loadPage after reattaching fetches page 1
        // again.
        cache?.clear()
    }

    /** The day range loadBooks sends as last_day: 7, 30 or 0 (all time), as DayChooseDialog offers. */
    private var dayRange = 7

    /**
     * Only loadBooks reads this; direct loadPage calls pass their own lastDay.
     */
    fun setDayRange(day: Int) {
        dayRange = day
    }

    /**
     * Loads the board named by rankTypeKey (BookRankFragment.getRankTypeKey) for the day range set:
     * reset shows its first page, cached or fetched; otherwise the page after those held.
     */
    fun loadBooks(rankTypeKey: String, pageIndex: Int, reset: Boolean) {
        // A key not in RANK_TYPE_KEYS gives indexOf -1, which is passed on as the rank type; reset
        // true becomes loadMore false.
        loadPage(RANK_TYPE_KEYS.indexOf(rankTypeKey), dayRange, !reset)
    }

    fun loadPage(rankType: Int, lastDay: Int, loadMore: Boolean) {
        if (cache == null) {
            cache = HashMap()
        }
        // E.g. rankType 3 and lastDay 30 look up "3,30"; a miss yields a new, empty
        // LocalRankResultInfo that is not cached yet.
        var rankInfo = cache?.get("$rankType,$lastDay")
        if (rankInfo == null) {
            rankInfo = LocalRankResultInfo()
        }
        if (loadMore) {
            // Stops when the known total is already held, e.g. totalCount 40 with 40 books; a
            // totalCount of -1 skips this check.
            if (rankInfo.totalCount != -1 && rankInfo.totalCount <= (rankInfo.list?.size
                            ?: 0)) {
                return
            }
            // The entry is looked up again and wrapped in Ref holders that RankPageCallback fills;
            // on a miss this is another fresh instance, separate from rankInfo.
            val resultRef = Ref.ObjectRef<LocalRankResultInfo>()
            resultRef.element = cache?.get("$rankType,$lastDay")
            if (resultRef.element == null) {
                resultRef.element = LocalRankResultInfo()
            }
            val pageRef = Ref.IntRef()
            // The next page is one past the last index fetched: with index 2 held, page 3 is
            // requested, 20 per page.
            pageRef.element = (resultRef.element?.index ?: 0) + 1
            AppHelper.getSingleton().rankRepository().getBookRank(rankType, lastDay, pageRef.element, 20, RankPageCallback(resultRef, pageRef, rankType, lastDay, this as LocalRankPresenter<BookRankView>))
        } else {
            // A reset with cached books shows them without a request; the second showBooks
            // argument is true once the held count reaches totalCount, e.g. 45 of 45, and the
            // third, true, matches RankFirstPageCallback's call.
            if (!CollectionUtils.isEmpty(rankInfo.list)) {
                view?.get()
                        ?.showBooks(rankInfo.list, if ((rankInfo?.list?.size ?: 0) >= rankInfo.totalCount) true else false, true)
            } else {
                // Otherwise page 1 is fetched into rankInfo, which the callback fills and caches.
                AppHelper.getSingleton().rankRepository().getBookRank(rankType, lastDay, 1, 20, RankFirstPageCallback(rankInfo, 1, rankType, lastDay, this as LocalRankPresenter<BookRankView>))
            }
        }
    }

    fun loadCategory(reportShow: Boolean) {
        // A held category list is shown immediately; the request below still runs to refresh it.
        if (bookCategory != null) {
            view?.get()
                    ?.showCategoryList(bookCategory)
        }

        AppHelper.getSingleton().rankRepository().getCategoryList(object : Callback2<BookCategoryInfo> {
            override fun onSuccess(o: BookCategoryInfo?) {
                val bookCategory = o as BookCategoryInfo?
                if (view == null) {
                    // Drops the result if no view holder is set.
                    return
                }
                if (reportShow) {
                    // board_genre_show is logged only on successful loads with reportShow true.
                    AgentHelper.getInstance().logSimpleEvent("board_genre_show")
                }
                // The local val shadows the field, hence the qualified this.
                this@LocalRankPresenter.bookCategory = bookCategory
                view?.get()
                        ?.showCategoryList(bookCategory)
            }

            override fun onError(code: Int, message: String?) {
                // An error shows the no-data view only when no category list is held, so one shown
                // earlier stays up.
                if (view != null && bookCategory == null) {
                    view?.get()
                            ?.showNoDataView(code)
                }
            }
        })
    }
}

/** The board keys of BookRankFragment.getRankTypeKey, at the index of their rank type. */
private val RANK_TYPE_KEYS = listOf("", "bestSelling", "newBook", "hotRead", "soaring", "original", "score", "reward", "collection", "bookEnd")
