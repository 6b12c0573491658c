/*
 * Shows the reading history as a paged list with an edit mode for selecting and deleting entries.
 * onCreate wires the header, the edit buttons, the list and its scroll listener, then asks the
 * presenter for page 1. Results come back through showBooks or showError. showBooks and the
 * load-more listener share the page counter, so a second load-more sent before the first answer
 * asks for the same page. The empty view is updated from the adapter's book count after every
 * result.
 */
package com.cylerix.android.novel.book.bookhistory.view

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import app.history.adapter.BookHistoryAdapter
import app.history.task.BookHistoryPresenter
import app.history.ui.EnterEditModeListener
import app.history.ui.ExitEditModeListener
import app.history.ui.HistoryActionHandler
import app.history.ui.HistoryView
import app.history.ui.LoadFirstPageRunnable
import app.history.ui.LoadVisibleScrollListener
import app.history.ui.PreloadVisibleRunnable
import app.history.ui.SelectAllClickListener
import app.history.ui.ShowDeleteDialogListener
import app.ui.base.BaseActivity
import app.ui.base.BasePresenterActivity
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import app.device.util.DeviceUtils
import app.novel.config.AppShowMode
import app.novel.config.PrefStore
import kotlinx.android.synthetic.main.activity_book_histroy.*

class BookHistoryActivity : BasePresenterActivity<BasePresenter<*>>(), HistoryView {
    // Filled by recordBookId, with each id kept once; the contains check scans the whole list.
    private val bookIds = ArrayList<Long>()

    @JvmField val adapter: BookHistoryAdapter = BookHistoryAdapter()

    // The last page shown: a refresh puts it back to 1 and a load-more that arrives moves it on;
    // a failed request leaves it, so the next load-more asks for the same page again.
    private var page = 1

    // Adds the id only when it is absent, so repeated calls for the same book keep a single entry.
    fun recordBookId(bookInfo: BookInfo) {
        if (!bookIds.contains(bookInfo.book_id)) {
            bookIds.add(bookInfo.book_id)
        }
    }

    override fun showBooks(isRefresh: Boolean, books: List<BookInfo>?) {
        recyclerView.refreshComplete()
        // A refresh always restarts at 1. Any other result moves the page on, even an empty one,
        // so with page 2 shown an empty load-more leaves page at 3.
        page = if (isRefresh) 1 else page + 1
        if (isRefresh) {
            adapter.books.clear()
            adapter.notifyDataSetChanged()
            // A refresh that brings books turns load-more back on, which an earlier empty result
            // may have switched off. An empty refresh is marked as no-more just below.
            if (!CollectionUtils.isEmpty(books)) {
                recyclerView.setNoMore(false)
            }
        }
        if (CollectionUtils.isEmpty(books)) {
            recyclerView.setNoMore(true)
        } else {
            // The !! holds because CollectionUtils.isEmpty is true for null, so this branch only
            // sees a non-null, non-empty list.
            adapter.books.addAll(books!!)
            adapter.notifyDataSetChanged()
            recyclerView?.let {
                val layoutManager = it.layoutManager as LinearLayoutManager
                it.postDelayed(PreloadVisibleRunnable(layoutManager, this), 500)
            }
        }

        // Runs for every result, so an empty refresh gives updateDisplay(0) and a load-more passes
        // the new total.
        noDataView.updateDisplay(adapter.books.size)
    }

    // The adapter and the page counter are left as they are, so entries already shown stay on
    // screen.
    override fun showError(errorCode: Int) {
        recyclerView.refreshComplete()
        noDataView.showStatus(errorCode)
    }

    override fun getContentView(): Int {
        return R.layout.activity_book_histroy
    }

    override fun createPresenter(): BasePresenter<*> {
        return BookHistoryPresenter<HistoryView>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarColor = ContextCompat.getColor(this, R.color.color_bg_c1)
        window.statusBarColor = statusBarColor
        AppHelper.setLightStatusBar(this, true)
        setToolbarBackgroundColor(ContextCompat.getColor(this, R.color.color_bg_c1))
        initState()
        // The spacer gets the status bar's height, and topView grows by that same amount, so the
        // header keeps its own height below the status bar strip.
        val lp = RelativeLayout.LayoutParams(100, DeviceUtils.getStatusBarHeight(statusBarDiscover.context))
        statusBarDiscover.layoutParams = lp
        val param = topView.getLayoutParams()
        param.height += lp.height
        topView.layoutParams = param

        checkAll.setOnClickListener(SelectAllClickListener(this))
        val editModeListener = EnterEditModeListener(this)
        ivMore.setOnClickListener(editModeListener)
        delete.setOnClickListener(ShowDeleteDialogListener(this))
        close.setOnClickListener(ExitEditModeListener(this))
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        adapter.listener = HistoryActionHandler(this)
        recyclerView.adapter = LRecyclerViewAdapter(adapter)
        // Pull-to-refresh is off, so fresh loads come only from the first request below and from
        // noDataView's refresh action.
        recyclerView.setPullRefreshEnabled(false)

        recyclerView.addOnScrollListener(LoadVisibleScrollListener(layoutManager, this))

        (presenter as BookHistoryPresenter<*>).loadHistory(10, 1)

        // The first load above asks for page 1 with 10 items. Each load-more asks for the page
        // after the last one shown, so requests go for pages 2, 3, 4 and so on.
        recyclerView.setOnLoadMoreListener {
            (presenter as BookHistoryPresenter<*>).loadHistory(10, page + 1)
        }
        noDataView.onClickRefresh = LoadFirstPageRunnable(this)
    }

    override fun onStart() {
        super.onStart()
        val mode = PrefStore.getInstance().getShowMode(this)
        // Runs on every start, after onCreate's light status bar call. The two flags say whether
        // the stored mode is SYSTEM and whether it is NIGHT; any other mode passes false for both.
        BaseActivity.setStatusBarTextMode(this, mode == AppShowMode.SYSTEM, mode == AppShowMode.NIGHT)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
