/*
 * Shows a paged list of books to add to the library. onCreate sets up the toolbar and a
 * RecommendAdapter wrapped in an LRecyclerViewAdapter, registers a LoadMoreListener that shares a
 * page counter, and asks CustomBookPresenter for page 1. Each page comes back through appendBooks:
 * non-null books are appended, or a null or empty page marks the list as having no more. A failure
 * reaches showStatus, which ends the loading state and shows a network toast. Launcher starts the
 * activity as a new task.
 */
package com.cylerix.android.novel.book.jalrafen.view

import app.ui.presenter.BasePresenter
import app.util.AppHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import app.analytics.AgentHelper
import app.jalrafen.edit.RecommendAdapter
import app.jalrafen.edit2.BookListView
import app.jalrafen.edit2.LoadMoreListener
import app.book.sort.CustomBookPresenter
import app.device.util.DeviceUtils
import app.ui.base.BasePresenterActivity
import app.util2.ToastUtils

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter

import kotlinx.android.synthetic.main.activity_book_rack_recommend.*

import kotlin.jvm.internal.Ref

class BookRecommendActivity : BasePresenterActivity<BasePresenter<*>>(), BookListView {

    /**
     * Created in onCreate; appendBooks and the item click reach it through safe calls.
     */
    private var adapter: RecommendAdapter?= null

    override fun createPresenter() = CustomBookPresenter<BookListView>()

    override fun getContentView(): Int {
        return R.layout.activity_book_rack_recommend
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(DeviceUtils.getTintedDrawable(this, R.drawable.ic_svg_return, resources.getColor(R.color.color_icon_i1)))
        val colorBg = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = colorBg
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(resources.getString(R.string.lirary_addbook_self))
        adapter = RecommendAdapter().apply {
            this.listener = object : RecommendAdapter.OnItemClickListener{
                override fun onItemClick(position: Int) {
                    AgentHelper.getInstance().logSimpleEvent("library_addlist_click")
                    // Logs the click, then hands the adapter's whole list and the tapped position
                    // to the details screen.
                    NovelDetailsActivity.openFromList(this@BookRecommendActivity, this@BookRecommendActivity.adapter?.books, position)
                }
            }
        }
        val lRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = lRecyclerViewAdapter
        // Pull-to-refresh is off, so new rows come only from load-more.
        recyclerView.setPullRefreshEnabled(false)
        // page counter shared with the load-more listener
        val page = Ref.IntRef()
        // The box gives the listener a mutable value it can hold; it starts at 1 to match the page
        // requested below.
        page.element = 1
        recyclerView.setOnLoadMoreListener(LoadMoreListener(page, this))
        (presenter as CustomBookPresenter<*>).loadCustomBooks(1)
        AgentHelper.getInstance().logSimpleEvent("library_addlist_show")
    }

    override fun showStatus(code: Int) {
        // refreshComplete ends the loading indicator; the code is ignored and every failure gets
        // the same toast.
        recyclerView.refreshComplete()
        ToastUtils.showResource(R.string.toast_network_error)
    }

    override fun appendBooks(bookInfos: List<BookInfo>?) {
        recyclerView.refreshComplete()
        // A null or empty page calls setNoMore(true) to stop further load-more; otherwise books
        // are appended, never replaced, so pages of 20 and 20 give 40 rows.
        if (AppHelper.isCollectionEmpty(bookInfos)) {
            recyclerView.setNoMore(true)
        } else {
            adapter?.books?.apply {
                bookInfos!!.forEach {
                    if (it != null) {
                        this.add(it)
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        const val initialValue: Int = 0
    }

    class Launcher {
        companion object {
            fun start(context: Context) {
                val intent = Intent(context, BookRecommendActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK lets start work from a Context that is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }

}
