/*
 * Pages through the remote shelf, sorts each page, merges page one with the local database and
 * passes the rows to the HomeView, falling back to local rows when the network gives nothing. A
 * loading flag blocks overlapping loadBooks calls, and a generation counter lets reset discard
 * answers to earlier requests. After an empty page ends paging, SyncCallback reconciles the local
 * rows with every loaded remote book.
 */
package app.book.sort

import android.util.Log
import app.analytics.AgentHelper
import app.analytics.event.ModuleTimeEvent
import app.jalrafen.edit2.HomeView
import app.novel.config.PrefStore
import app.novel.task.NovelRepository
import app.novel.task.QueryBookInfoListTask
import g.g.a.e.db.DaoSessionHolder
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import app.util2.IndicatorBinder
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils

class JalraFenPresenter<T : HomeView> : BasePresenter<T>() {
    /**
     * Last page requested, where 0 means none yet; it is raised before each request and lowered on
     * error so that the same page is retried.
     */
    var pageNumber = 0

    /**
     * Stays true until showBooks or an error path clears it, so loadBooks ignores calls in
     * between.
     */
    var loading = false

    var localBookList: MutableList<BookInfo> = mutableListOf()
    /**
     * Every non-empty remote page received since the last reset, in arrival order.
     */
    var loadedBooks: MutableList<BookInfo> = mutableListOf()
    /**
     * Ids of local-only books that ShelfSyncCallback merged into page one, so that later remote
     * pages skip them rather than show them twice.
     */
    var excludedIds: MutableList<Long> = mutableListOf()

    var hasMore = true

    /**
     * Bumped by reset; each request captures it, and its callbacks return early if it has changed,
     * so a stale response cannot touch the fresh list.
     */
    private var loadGeneration = 0

    companion object {

        var lastLoadTime: Long = 0L

        fun syncShelf(presenter: JalraFenPresenter<*>, fromNetwork: Boolean, syncLocal: Boolean) {
            DaoSessionHolder.instance.daoSession
                    .startAsyncSession()
                    .runInTx(QueryBookInfoListTask(NovelRepository.getInstance(), UserInfoHelper.getUserId(), SyncCallback(fromNetwork, presenter, syncLocal)))
        }

        fun sortBooks(presenter: JalraFenPresenter<*>, books: MutableList<BookInfo>) {
            // sortTemp becomes the later of shelf-add time and last-read time; for example, a book
            // added at 100 and read at 250 gets 250.
            for (i in books.indices.reversed()) {
                val book = books[i]
                if (book.add_shelf_time > book.last_read_time) {
                    book.sortTemp = book.add_shelf_time
                } else {
                    book.sortTemp = book.last_read_time
                }
            }

            //按用户设置的规则重新排序
            if (PrefStore.getInstance().isJalraFenSort()) {
                books.sortWith(SortTempComparator<Any>())
            } else {
                books.sortWith(UpdateTimeComparator<Any>())
            }
        }


    }

    fun removeBooks(books: List<BookInfo>) {
        val bookIds = books.map { it.book_id }.toMutableList()
        AppHelper.getSingleton()
                .bookModule()
                .operateShelf(3,
                        bookIds,
                        object : Callback2<Void> {
                            override fun onError(errCode: Int, error: String?) {

                                view?.get()?.showEmptyView()
                            }

                            override fun onSuccess(data: Void?) {

                                view?.get()?.finishRefresh()
                            }
                        })
    }

    fun findBookById(books: List<BookInfo>?, bookId: Long): BookInfo? {
        if (books.isNullOrEmpty()) return null
        for (book in books) {
            if (book.book_id == bookId) {
                return book
            }
        }
        return null
    }

    /**
     * Clearing loading lets the new request go out even while an old one is pending, and the
     * generation check then drops the old result.
     */
    fun reset() {
        hasMore = true
        pageNumber = 0
        lastLoadTime = System.currentTimeMillis()
        localBookList?.clear()
        loadedBooks.clear()
        loadGeneration++
        loading = false
        loadBooks()
    }


    fun loadBooks() {

        if (loading) return
        loading = true

        pageNumber++
        val generation = loadGeneration
        AppHelper.getSingleton().shelfModule().loadShelfPage(pageNumber, object : Callback2<ArrayList<BookInfo>> {

            override fun onError(errCode: Int, error: String?) {

                if (generation != loadGeneration) return
                loading = false
                lastLoadTime = 0

                // A failed first page falls back to showing the local shelf, while a failed later
                // page is rewound so that the next call retries it.
                if (pageNumber <= 1) {
                    pageNumber = 0
                    syncShelf(this@JalraFenPresenter, true, false)
                } else {
                    pageNumber--
                }
            }

            override fun onSuccess(data: ArrayList<BookInfo>?) {

                if (generation != loadGeneration) return
                val books = data as ArrayList<BookInfo>?
                if (lastLoadTime > 0) {
                    val event = ModuleTimeEvent()
                    event.duration = System.currentTimeMillis() - lastLoadTime
                    event.module = "library_loading_time"
                    AgentHelper.getInstance().logModuleTimeEvent(event)
                    lastLoadTime = 0
                }
                Log.d("JalraFenPresenter", "JalraFenPresenter 列表刷新 1")
                if (books != null && !books.isEmpty()) {

                    sortBooks(this@JalraFenPresenter, books)

                    loadedBooks.addAll(books)

                    // Page one is merged with local rows, and ShelfSyncCallback calls showBooks;
                    // later pages only drop the books already merged that way.
                    if (pageNumber == 1) {
                        val showBooks = ArrayList<BookInfo>()
                        DaoSessionHolder.instance.daoSession
                                .startAsyncSession()
                                .runInTx(QueryBookInfoListTask(NovelRepository.getInstance(), UserInfoHelper.getUserId(), ShelfSyncCallback(showBooks, books, this@JalraFenPresenter)))
                    } else {
                        val _list = ArrayList<BookInfo>()
                        for (book in books) {
                            if (!excludedIds.contains(book.book_id)) {
                                _list.add(book)
                            }
                        }
                        showBooks(_list, pageNumber <= 1)
                        return
                    }
                } else {
                    // An empty page ends paging and starts reconciliation with the local database;
                    // on page one the local rows are also shown.
                    hasMore = false
                    if (pageNumber <= 1) {
                        syncShelf(this@JalraFenPresenter, true, true)
                        return
                    } else {
                        loading = false
                        syncShelf(this@JalraFenPresenter, false, true)
                        return
                    }
                }
            }
        })


    }


    /**
     * Appends a BookInfo with book_id -999 and an empty name as the last row, even for a null or
     * empty list, and then releases the loading guard. The list that is passed in is modified.
     */
    fun showBooks(books: MutableList<BookInfo>?, isFirstPage: Boolean) {

        val endHolder = BookInfo()

        endHolder.book_id = -999L
        endHolder.book_name = ""

        if (!CollectionUtils.isEmpty(books)) {
            books?.add(endHolder)
            view?.get()?.showBooks(books, isFirstPage)
        } else {
            val _list = ArrayList<BookInfo>()
            _list.add(endHolder)
            view?.get()?.showBooks(_list, isFirstPage)
        }

        loading = false

    }


}
