/*
 * Resolves an author and starts the chain that loads that author's books. On success it copies the
 * author fields into a SearchAuthorLocalInfo, appends a header row followed by the author's books
 * to the caller's results list, and passes the author id to presenter.searchAuthorBooks. That call
 * searches page 1 into BookPageAppendCallback, which calls searchBookPage, and
 * BookListLoadCallback then hands the same list to the view. The list is filled in place by every
 * step, so they all share one object.
 */
package app.search.presenter

import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorResultInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo
import app.ui.callback.Callback2

internal class AuthorBooksCallback(private val presenter: SearchPresenter<*>, private val keyword: String, private val results: ArrayList<BookInfo>) : Callback2<SearchAuthorResultInfo> {
    override fun onSuccess(response: SearchAuthorResultInfo?) {
        val searchResultLocalInfo = response as SearchAuthorResultInfo?
        var authorLocalInfo: SearchAuthorLocalInfo? = null
        // Stays 0 when the response is null, so the follow-up search runs with author id 0, the
        // same value onError sends.
        var authorId: Long = 0
        if (searchResultLocalInfo != null) {
            authorId = searchResultLocalInfo.id
            authorLocalInfo = SearchAuthorLocalInfo()
            authorLocalInfo.id = searchResultLocalInfo.id
            authorLocalInfo.avatar = searchResultLocalInfo.avatar
            authorLocalInfo.gender = searchResultLocalInfo.gender
            authorLocalInfo.pen_name = searchResultLocalInfo.pen_name
            authorLocalInfo.type = searchResultLocalInfo.type
            if (!searchResultLocalInfo.book_list.isNullOrEmpty()) {
                // The header row goes in before any book, so the author header sits above the
                // author's books.
                val sectionItem = SearchResultLocalInfo()
                sectionItem.authorLocalInfoTemp = authorLocalInfo
                sectionItem.isLiteShowAuthor = true
                sectionItem.isAuthorSearchType = true
                results.add(sectionItem)
                // Only the first book gets the author info, because authorLocalInfo is set to null
                // after the first pass. With three books, book one holds it and books two and
                // three hold null. Once the loop ends, the last item in results is flagged
                // isLineShow.
                for (i in searchResultLocalInfo.book_list.indices) {
                    val searchResultItemInfo = searchResultLocalInfo.book_list[i]
                    searchResultItemInfo.isAuthorSearchType = true
                    searchResultItemInfo.authorLocalInfoTemp = authorLocalInfo
                    results.add(searchResultItemInfo)
                    authorLocalInfo = null
                }
                (results.last() as SearchResultLocalInfo).isLineShow = true
            }
        }
        presenter.searchAuthorBooks(keyword, results, authorId)
    }

    override fun onError(resultCode: Int, message: String?) {
        // An error does not stop the chain: the keyword search still runs with author id 0 and
        // whatever results already holds.
        presenter.searchAuthorBooks(keyword, results, 0)
    }
}
