/*
 * Runs the search requests and chains their callbacks over one shared results list. The paged
 * chain is searchPage, then SearchAppendCallback, then searchNextPage, then SearchResultCallback.
 * On page 1 it goes on through loadRecommend to RecommendInsertCallback, which may insert a
 * recommendation block before the list reaches the view. searchAuthorBooks and searchBookPage form
 * a second chain fixed to page 1. pageIndex, authorId and keyword are state shared between the
 * presenter and its callbacks.
 */
package app.search.presenter

import app.novel.booksearch.ui.BookSearchView
import app.ui.callback.Callback2
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo
import com.cylerix.android.novelcore.book.booksearch.entity.SearchRecommendLocalInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils

class SearchPresenter<T : BookSearchView> : BasePresenter<T>() {

    /**
     * Read by searchPage and searchNextPage as the page number, and by SearchResultCallback to
     * tell page 1 apart. No code here changes it, so callers must set it before a search.
     */
    @JvmField
    var pageIndex = 0
    /**
     * Set by AuthorSearchCallback on success and read back by it for searchPage.
     */
    @JvmField
    var authorId = 0L
    /**
     * Passed to every search call as the second argument, next to the per-call keyword.
     */
    @JvmField
    var keyword = ""
    fun searchPage(keyword: String, results: ArrayList<Any>, authorId: Long) {
        AppHelper.getSingleton().searchApi.searchBooksByKeyword(keyword, this.keyword, authorId, this.pageIndex, 10, SearchAppendCallback(results, this, keyword, authorId))
    }

    fun searchAuthorBooks(keyword: String, results: ArrayList<BookInfo>, authorId: Long) {
        // Unlike searchPage, this always requests page 1.
        AppHelper.getSingleton().searchApi.searchBooksByKeyword(keyword, this.keyword, authorId, 1, 10, BookPageAppendCallback(results, this, keyword, authorId))
    }

    fun searchNextPage(keyword: String, results: ArrayList<Any>, authorId: Long) {
        AppHelper.getSingleton().searchApi.searchBooksByAuthor(keyword, this.keyword, authorId, this.pageIndex, 10, SearchResultCallback(results, this))
    }

    fun searchBookPage(keyword: String, results: ArrayList<Any>, authorId: Long) {
        // The same list object goes to BookListLoadCallback, which shows it.
        AppHelper.getSingleton().searchApi.searchBooksByAuthor(keyword, this.keyword, authorId, 1, 10, BookListLoadCallback(results as ArrayList<BookInfo>, this))
    }

    class SearchAppendCallback(private val list: ArrayList<Any>, private val presenter: SearchPresenter<*>, private val keyword: String, private val authorId: Long) : Callback2<ArrayList<BookInfo>> {

        /**
         * An error still moves on to the author search, with the list unchanged.
         */
        override fun onError(resultCode: Int, message: String) {
            presenter.searchNextPage(keyword, list, authorId)
        }

        override fun onSuccess(response: ArrayList<BookInfo>?) {
            val searchResultLocalInfo = response as ArrayList<Any>?
            if (!searchResultLocalInfo.isNullOrEmpty()) {
                list.addAll(searchResultLocalInfo)
            }
            presenter.searchNextPage(keyword, list, authorId)
        }
    }

    fun loadRecommend(results: ArrayList<Any>, noMore: Boolean) {
        // Asks for 4 recommended books, which RecommendInsertCallback places into results.
        AppHelper.getSingleton().bookModule.getRecommendBooks(RecommendInsertCallback(results, this, noMore), 4, -1, -1)
    }

    class RecommendInsertCallback(private val results: ArrayList<Any>, private val presenter: SearchPresenter<*>, private val noMore: Boolean) : Callback2<List<BookInfo>> {

        override fun onSuccess(response: List<BookInfo>?) {
            val searchResultLocalInfoList = response
            if (!CollectionUtils.isEmpty(searchResultLocalInfoList)) {
                val searchRecommendLocalInfo = SearchRecommendLocalInfo()
                searchRecommendLocalInfo.recommendList = searchResultLocalInfoList
                // With five or fewer entries the block is added at the end.
                if (results.size <= 5) {
                    results.add(searchRecommendLocalInfo)
                } else {
                    //插入到第五个为间隔
                    val size = results.size
                    // Counts BookInfo entries. SearchAuthorLocalInfo entries are skipped, and
                    // other types do not add to the count. With six books b1 to b6, the count
                    // reaches 5 at index 4, so the block goes in at index 4, between b4 and b5.
                    var addCount = 0
                    for (i in 0 until size) {
                        val obj = results[i]
                        if (obj is SearchAuthorLocalInfo) {
                            //作者不影响位置
                        } else {
                            if (obj is BookInfo) {
                                addCount++
                            }
                            if (addCount >= 5) {
                                searchRecommendLocalInfo.recommendList = searchResultLocalInfoList
                                results.add(i, searchRecommendLocalInfo)
                                // The return stops the view from receiving the list a second time
                                // below.
                                presenter.view?.get()?.appendSearchResults(results, noMore)
                                return
                            }
                        }
                    }
                    // More than five entries but fewer than five books, so the block goes at the
                    // end.
                    results.add(searchRecommendLocalInfo)
                }
            }
            presenter.view?.get()?.appendSearchResults(results, noMore)
        }

        /**
         * On error appendSearchResults is not called, so this page reaches the view only if the
         * search error path already showed it.
         */
        override fun onError(resultCode: Int, message: String?) {

        }
    }
}
