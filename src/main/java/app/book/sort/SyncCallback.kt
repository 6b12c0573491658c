/*
 * Handles the local shelf query started by syncShelf. When fromNetwork is set, the local rows are
 * sorted and shown as the list, or an empty list is shown on failure or when there are no rows.
 * When syncLocal is set, the local rows are reconciled against every remote book the presenter has
 * loaded. Missing or updated books get their chapters fetched, changed rows are rewritten, missing
 * history records are created and local-only books are passed to operateShelf.
 */
package app.book.sort

import app.novel.task.NovelRepository
import app.novel.task.QueryCallback
import app.ui.login.UserInfoHelper
import app.util.AppHelper
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.db.bean.BookInfoBean
import com.google.android.gms.common.util.CollectionUtils

class SyncCallback(val fromNetwork: Boolean, val presenter: JalraFenPresenter<*>, val syncLocal: Boolean) : QueryCallback<List<BookInfoBean>> {

    override fun onFailure() {
        if (fromNetwork) {
            presenter.showBooks(null, presenter.pageNumber <= 1)
        }
    }

    override fun onSuccess(result: List<BookInfoBean>?) {
        val books = result as List<BookInfoBean>?
        if (books == null || books.isEmpty()) {
            if (fromNetwork) {
                presenter.showBooks(null, presenter.pageNumber <= 1)
            }
        } else {
            if (fromNetwork) {
                val bookList = AppHelper.toBookInfoList(books)
                JalraFenPresenter.sortBooks(presenter, bookList)
                presenter.showBooks(bookList, presenter.pageNumber <= 1)
            }
        }
        // syncLocal is set only after an empty remote page has ended paging, so loadedBooks holds
        // every remote page fetched since the last reset.
        if (syncLocal) {
            presenter.localBookList = AppHelper.toBookInfoList(books)
            val localBooks = presenter.localBookList
            val remoteBooks = presenter.loadedBooks

            val updateList: MutableList<BookInfo> = ArrayList()
            val updateBeanList: MutableList<BookInfoBean> = ArrayList()
            val updateHistoryList: MutableList<BookInfoBean> = ArrayList()
            val deleteUserIdList: MutableList<Long> = ArrayList()


            for (book in remoteBooks) {
                if (book.last_read_chapter_number > 0) {
                    updateHistoryList.add(AppHelper.toBookInfoBean(UserInfoHelper.getUserId(), book))
                }

                // A remote book enters updateList at most once, because the first test needs no
                // local row and the second needs one.
                var localBook: BookInfo?
                localBook = presenter.findBookById(localBooks, book.book_id)
                if (localBook == null && book.preset_shelf_id <= 0) {
                    updateList.add(book)
                }
                // For example, a local update time of 100 and a remote time of 150 with has_update
                // set causes the chapters to be fetched again.
                if (book.has_update && localBook != null && localBook.book_update_time < book.book_update_time) {
                    updateList.add(book)
                }
                // A differing shelf-add time or a newer remote last-read time rewrites the local
                // row from the remote book.
                if (localBook != null && (localBook.add_shelf_time != book.add_shelf_time || localBook.last_read_time < book.last_read_time)) {
                    val bookInfoBean = AppHelper.toBookInfoBean(UserInfoHelper.getUserId(), book)
                    updateBeanList.add(bookInfoBean)
                }
            }
            if (!localBooks.isEmpty()) {
                // Local books that are absent from every loaded remote page are collected by id.
                for (book in localBooks) {
                    val remote = presenter.findBookById(presenter.loadedBooks, book.book_id)
                    if (remote == null) {
                        deleteUserIdList.add(book.book_id)
                    }
                }
            }
            if (!CollectionUtils.isEmpty(updateList)) {
                for (book in updateList) {
                    // Each chapter fetch is asynchronous; AddBookCallback saves the book and its
                    // chapters when the fetch succeeds.
                    AppHelper.getSingleton().bookModule().getChapterList(book.book_id, AddBookCallback(book))
                }
            }

            if (!CollectionUtils.isEmpty(updateBeanList)) {
                for (bean in updateBeanList) {
                    AppHelper.getSingleton().bookModule().addBookToShelfLocal(bean, null)
                }
            }
            if (!CollectionUtils.isEmpty(updateHistoryList)) {
                for (bean in updateHistoryList) {
                    // A history record is created only when none exists for this user and book.
                    val history = NovelRepository.getInstance().getHistoryRecord(UserInfoHelper.getUserId(), bean.bookId)
                    if (history == null) {
                        AppHelper.getSingleton().bookModule().toHistoryRecord(UserInfoHelper.getUserId(), AppHelper.toBookInfo(bean), null)
                    }
                }
            }
            if (!CollectionUtils.isEmpty(deleteUserIdList)) {
                AppHelper.getSingleton().bookModule().operateShelf(1, deleteUserIdList, null)
            }
        }
    }

}
