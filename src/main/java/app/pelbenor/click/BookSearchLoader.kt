/*
 * Loads search results page by page into one growing observable book list, sending the chosen
 * filters with each request. The isLoading flag lets only one request run at a time, and the
 * callback updates paging state before observers are notified.
 */
package app.pelbenor.click

import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam
import com.cylerix.android.novelcore.book.entity.BookInfo
import app.net.callback.JsonResponseCallback
import app.novel.http.NovelHttpClient
import app.novel.userfeedback.RefreshableLiveData

class BookSearchLoader {
    var isLoading: Boolean = false
    @JvmField
    var hasMore: Boolean = false
    @JvmField
    var errorCode: Int = 0

    //列表数据
    val bookList = RefreshableLiveData(ArrayList<BookInfo>())
    var pageNumber = 1
    val pageSize = 30

    fun loadBooks(param: PelbeNorParam, isRefresh: Boolean) {
        // Calls made while a request is in flight are dropped, not queued.
        if (isLoading) return
        isLoading = true

        // 如果是刷新，重置分页
        if (!isRefresh) {
            // Load-more moves to the next page only when books are already shown. For example,
            // after page 1 returned 30 books, pageNumber goes to 2. With an empty list it starts
            // again at page 1.
            if ((bookList.value?.size ?: 0) != 0 && pageNumber > 0) {
                pageNumber++
            } else {
                pageNumber = 1
                hasMore = false
            }
        } else {
            pageNumber = 1
            hasMore = false
        }

        NovelHttpClient.getInstance().post(
            "/search/bookList",
            HashMap<String, Any?>().apply {
                put("category_id", param.category_id)
                put("tag_id", param.tag_id)
                put(DiyTagViewModel.KEY_WORD_COUNT, param.word_count)
                put(DiyTagViewModel.KEY_SERIAL_STATUS, param.serial_status)
                put(DiyTagViewModel.KEY_PAY_STATUS, param.pay_status)

                put("p", pageNumber)
                put("l", pageSize)
            },
            object : JsonResponseCallback<ArrayList<BookInfo>>() {
                override fun onResult(data: ArrayList<BookInfo>?, code: Int, message: String?) {
                    val list = data as ArrayList<BookInfo>?
                    errorCode = code

                    if (pageNumber == 1) {
                        bookList.value?.clear()
                    }
                    list?.let { bookList.value?.addAll(it) }
                    // A full page means more may follow: 30 books sets hasMore true, 12 sets it
                    // false.
                    hasMore = (list?.size ?: 0) == pageSize
                    bookList.refresh()
                    isLoading = false
                }

                override fun onFailure(code: Int, message: String?) {
                    errorCode = code

                    // Steps back so the next load-more asks for the same page again.
                    pageNumber--
                    isLoading = false
                    bookList.refresh()
                }
            })
    }
}
