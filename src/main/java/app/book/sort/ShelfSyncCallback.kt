/*
 * Merges page one of the remote shelf with the user's local shelf rows, then hands the result to
 * the presenter through showBooks, which also clears its loading flag. When the query fails or the
 * local shelf is empty, the remote page is shown unchanged.
 */
package app.book.sort

import app.novel.task.QueryCallback
import app.util.AppHelper
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.db.bean.BookInfoBean

class ShelfSyncCallback(val mergedBooks: ArrayList<BookInfo>, val remoteBooks: ArrayList<BookInfo>, val presenter: JalraFenPresenter<*>) : QueryCallback<List<BookInfoBean>> {
    override fun onFailure() {
        mergedBooks.addAll(remoteBooks)
        presenter.showBooks(mergedBooks, presenter.pageNumber <= 1)
    }

    override fun onSuccess(bookInfoList: List<BookInfoBean>?) {
        val books = bookInfoList as List<BookInfoBean>?
        if (books != null && !books.isEmpty()) {
            // `remoteBooks` was already sorted, so this is the page's oldest book. Its `sortTemp`
            // is the cut-off for adding local-only rows; an empty page has no cut-off.
            val current = remoteBooks.lastOrNull()
            val currentSortTime = current?.sortTemp
            val netBooks = HashMap<Long, BookInfo>()
            val localBooksMap = HashMap<Long, BookInfoBean>()
            for (bean in books) {
                //方便后续快速查询
                localBooksMap.put(bean.bookId, bean)
            }

            // Remote rows are kept, but a later last-read time from the local row wins; for
            // example, remote 100 and local 180 gives 180.
            for (bookInfo in remoteBooks) {
                netBooks.put(bookInfo.book_id, bookInfo)

                val localBookBean = localBooksMap[bookInfo.book_id]
                localBookBean?.let {
                    if (bookInfo.last_read_time < it.lastReadTime) {
                        bookInfo.last_read_time = it.lastReadTime
                    }
                }
                mergedBooks.add(bookInfo)
            }

            //取出本地库中的已加入书架多余数据
            for (book in books) {
                // Local-only rows that are newer than the cut-off in either timestamp are added.
                // For example, a cut-off of 500 admits a row read at 600 even if it was added at
                // 400. Their ids go to excludedIds so that later pages skip them.
                if (!netBooks.containsKey(book.bookId)
                        && (currentSortTime == null || book.addShelfTime > currentSortTime || book.lastReadTime > currentSortTime)) {
                    val addBook = AppHelper.toBookInfo(book)
                    mergedBooks.add(addBook)
                    presenter.excludedIds.add(book.bookId)
                }
            }
            // Re-sorting recomputes sortTemp, which picks up the raised last-read times and the
            // added rows.
            JalraFenPresenter.sortBooks(presenter, mergedBooks)
            presenter.showBooks(mergedBooks, presenter.pageNumber <= 1)
        } else {
            mergedBooks.addAll(remoteBooks)
            presenter.showBooks(mergedBooks, presenter.pageNumber <= 1)
        }
    }
}
