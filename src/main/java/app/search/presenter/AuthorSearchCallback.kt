/*
 * Handles the author lookup that starts the paged keyword search. On success it stores the author
 * id on the presenter and appends the author's books, with the author info on the first book only,
 * to the shared results list. Either way it calls presenter.searchPage, which feeds
 * SearchAppendCallback, then searchNextPage and SearchResultCallback, before the view gets the
 * list.
 */
package app.search.presenter

import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorResultInfo
import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo
import app.ui.callback.Callback2

internal class AuthorSearchCallback(private val presenter: SearchPresenter<*>, private val keyword: String, private val results: ArrayList<Any>) : Callback2<SearchAuthorResultInfo> {
    override fun onSuccess(response: SearchAuthorResultInfo?) {
        val searchResultLocalInfo = response as SearchAuthorResultInfo?
        var authorLocalInfo: SearchAuthorLocalInfo? = null
        if (searchResultLocalInfo != null) {
            // searchPage receives presenter.authorId below rather than a local value. A null
            // response therefore reuses whatever author id an earlier search left on the
            // presenter.
            presenter.authorId = searchResultLocalInfo.id//回调里面赋值=========
            authorLocalInfo = SearchAuthorLocalInfo()
            authorLocalInfo.id = searchResultLocalInfo.id
            authorLocalInfo.avatar = searchResultLocalInfo.avatar
            authorLocalInfo.gender = searchResultLocalInfo.gender
            authorLocalInfo.pen_name = searchResultLocalInfo.pen_name
            authorLocalInfo.type = searchResultLocalInfo.type
            if (!searchResultLocalInfo.book_list.isNullOrEmpty()) {
                //最后一组才绘制底部下划线
                for (i in searchResultLocalInfo.book_list.indices) {
                    val searchResultItemInfo = searchResultLocalInfo.book_list[i]
                    searchResultItemInfo.isAuthorSearchType = true
                    searchResultItemInfo.authorLocalInfoTemp = authorLocalInfo
                    results.add(searchResultItemInfo)
                    // Set to null after the first book, so later books carry no author info.
                    authorLocalInfo = null
                }
                (results.last() as SearchResultLocalInfo).isLineShow = true
            }
        }
        presenter.searchPage(keyword, results, presenter.authorId)
    }

    override fun onError(resultCode: Int, message: String?) {
        // On error the search continues with author id 0.
        presenter.searchPage(keyword, results, 0)
    }
}
