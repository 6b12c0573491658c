/*
 * Shows the books of one author in a load-more list, or a no-data view when nothing is listed.
 * onCreate reads the author from the "authorInfo" extra and titles the page with its pen name. It
 * then asks the presenter for the first page by author id, and later pages come through the
 * load-more listener. The presenter answers through appendBooks for each page and showResultCount
 * for the count. Both methods choose between the list and noDataView by whether the adapter
 * already holds items.
 */
package com.cylerix.android.novel.book.booksearch.view

import app.util.AppHelper
import android.os.Bundle
import android.view.View
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import app.ui.presenter.BasePresenter
import app.ui.base.BasePresenterActivity
import app.book.search.adapter.AuthorResultAdapter
import app.search.presenter.BookListPresenter
import app.novel.booksearch.ui.AuthorSearchLoadMoreListener
import app.novel.booksearch.ui.AuthorSearchRefreshTask
import app.novel.booksearch.ui.BookListView
import kotlinx.android.synthetic.main.activity_book_search_author.*

/**
 * 作者搜索结果页面
 */
class BookSearchAuthorActivity : BasePresenterActivity<BasePresenter<*>>(), BookListView {
    // Created on the first appendBooks call, so it stays null until the first page arrives; a null
    // adapter counts as holding zero items.
    private var adapter: AuthorResultAdapter? = null
    @JvmField var authorInfo: SearchAuthorLocalInfo? = null

    override fun showResultCount(count: Int) {
        // Switches to the no-data view only while nothing is listed, so a count that arrives after
        // books were appended leaves the list shown.
        if ((adapter?.itemCount ?: 0) <= DEFAULT_VALUE) {
            noDataView.visibility = View.VISIBLE
            noDataView.showStatus(count)
            bookSearchAuthorRecyclerView.visibility = View.GONE
        }
    }

    override fun appendBooks(bookList: List<BookInfo>, isNoMore: Boolean) {
        // Wraps the adapter in LRecyclerViewAdapter only once; pull-to-refresh stays off, so the
        // list grows only through load-more.
        if (adapter == null) {
            adapter = AuthorResultAdapter()
            val mHeaderAdapter = LRecyclerViewAdapter(adapter as AuthorResultAdapter)
            bookSearchAuthorRecyclerView.setAdapter(mHeaderAdapter)
            bookSearchAuthorRecyclerView.setPullRefreshEnabled(false)
        }
        if (adapter != null) {
            // Ends the loading state and tells the list whether more pages exist, on every call,
            // including calls with empty pages.
            bookSearchAuthorRecyclerView.refreshComplete()
            bookSearchAuthorRecyclerView.setNoMore(isNoMore)
        }
        // Reassigned on every page; a click opens details with the whole appended list and the
        // tapped position.
        adapter?.listener = object : AuthorResultAdapter.OnAuthorClickListener {
            override fun onItemClick(position: Int) {
                NovelDetailsActivity.openFromList(this@BookSearchAuthorActivity, adapter?.books, position)
            }
        }

        if (!CollectionUtils.isEmpty(bookList)) {
            noDataView.visibility = View.GONE
            bookSearchAuthorRecyclerView.visibility = View.VISIBLE
            bookList?.let {
                adapter?.run {
                    // Appends rather than replaces, so each load-more page extends the books
                    // already shown.
                    books.addAll(it)
                    notifyDataSetChanged()
                }
            }
        } else {
            // An empty page after earlier pages keeps the list; only an empty first page shows the
            // no-data view with zero.
            if ((adapter?.itemCount ?: 0) <= DEFAULT_VALUE) {
                noDataView.updateDisplay(0)
                bookSearchAuthorRecyclerView.visibility = View.GONE
            }
        }
    }

    override fun createPresenter(): BasePresenter<*> {
        return BookListPresenter<BookListView>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authorInfo = intent.getParcelableExtra("authorInfo")
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        AppHelper.setLightStatusBar(this, true)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        setTvTitle(getString(R.string.search_book, authorInfo?.pen_name), 20)
        setTvTitleColor(resources.getColor(R.color.color_text_t1))

        noDataView.onClickRefresh = AuthorSearchRefreshTask(this)
        authorInfo?.let {
            val authorId = it.id
            (presenter as BookListPresenter?)?.run {
                // Starts the presenter's request counter at DEFAULT_VALUE (0) before the first
                // load.
                requestCount = DEFAULT_VALUE
                loadList(authorId)
            }
        }

        bookSearchAuthorRecyclerView.setOnLoadMoreListener(AuthorSearchLoadMoreListener(this))
    }

    override fun getContentView(): Int {
        return R.layout.activity_book_search_author
    }

    companion object {
        /**
         * Zero: the item count at or below which the page counts as empty, and the starting
         * request count.
         */
        const val DEFAULT_VALUE = 0
    }
}
