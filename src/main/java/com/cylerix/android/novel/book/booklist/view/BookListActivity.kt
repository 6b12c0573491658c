/*
 * Shows one paged list of books picked by the launching intent: a home card, a tag or a category.
 * onCreate reads each from the extras and turns it into a presenter load. The presenter answers
 * through showBooks and showError. showBooks builds the list on its first call, appends each
 * non-empty result and chooses between the list and the empty view. The scroll listener and
 * recordBookId log one exposure event per book, and item clicks log a click before opening
 * details. The launcher methods write the extras that onCreate reads, sending card and tag as Gson
 * JSON.
 */
package com.cylerix.android.novel.book.booklist.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.reflect.TypeToken
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import app.booklist.click.RecommendBookAdapter
import app.booklist.load.BookListView
import app.booklist.load.LoadMoreListener
import app.booklist.load.RefreshRunnable
import app.booklist.load.VisibleItemsLoader
import app.analytics.event.BookExposureEvent
import app.novel.list.paging.BookPagePresenter
import app.ui.base.BasePresenterActivity
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import app.util2.GsonHolder
import kotlinx.android.synthetic.main.activity_book_list.*

class BookListActivity : BasePresenterActivity<BasePresenter<*>>(), BookListView {

    // Parsed from the "info" extra only when that extra is non-empty; its name becomes the title.
    @JvmField
    var cardInfo: HomeCardItemInfo? = null

    // Parsed from the "tagInfo" extra under the same rules as cardInfo.
    @JvmField
    var tagInfo: BookTagInfo? = null

    // DEFAULT_VALUE (0) means no category, so a category id of 0 never starts a load.
    @JvmField
    var categoryId: Int = DEFAULT_VALUE

    var categoryName: String? = null

    // Null until the first showBooks call builds it; onCreate makes that call, so later code finds
    // it set.
    @JvmField
    var adapter: RecommendBookAdapter? = null

    // Read from the "isTiledView" extra and used only for the card page load.
    @JvmField
    var isTiledView = false

    // Ids already logged as shown, so each book gets at most one exposure event per activity
    // instance.
    private var bookIds = ArrayList<Long>()

    override fun createPresenter(): BasePresenter<*> {
        return BookPagePresenter<BookListView>()
    }

    // The contains check runs before the event, so a book that scrolls past many times is recorded
    // once.
    fun recordBookId(bookInfo: BookInfo) {
        if (!bookIds.contains(bookInfo.book_id)) {
            bookIds.add(bookInfo.book_id)
            BookExposureEvent.recordShow(bookInfo.book_id, "list", 0L, bookInfo.recommend_type)
        }
    }

    override fun showBooks(
        books: ArrayList<BookInfo?>?,
        hasMore: Boolean,
        noPage: Boolean
    ) {
        // The first call sets up the list once: the adapter wrapped in LRecyclerViewAdapter, a
        // vertical linear layout, pull-to-refresh off and the exposure scroll listener.
        if (null == adapter) {
            adapter = RecommendBookAdapter()
            val lGridViewAdapter = LRecyclerViewAdapter(adapter!!)
            val layoutManager = LinearLayoutManager(this)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = lGridViewAdapter
            recyclerView.setPullRefreshEnabled(false)

            recyclerView.addOnScrollListener(BookListScrollListener(layoutManager, this))
        }

        recyclerView.refreshComplete()
        recyclerView.setNoMore(hasMore)

        // Replaced on every call. It logs a click for the book at that position, then opens
        // details with the whole list and the position.
        adapter?.listener = object : RecommendBookAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                adapter?.books?.get(position)?.let { book ->
                    val bookId = book.book_id
                    adapter?.books?.get(position)?.let { info ->
                        BookExposureEvent.recordClick(
                            bookId,
                            "list",
                            0L,
                            info.recommend_type
                        )
                    }
                }
                NovelDetailsActivity.openFromList(this@BookListActivity, adapter?.books, position)
            }
        }

        if (!CollectionUtils.isEmpty(books)) {
            noDataView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            adapter?.let {
                // Null entries are dropped, so adapter positions count only real books and can
                // differ from indices in the received list.
                books!!.forEach { book ->
                    book?.let { info ->
                        it.books.add(info)
                    }
                }
                it.notifyDataSetChanged()
            }
            recyclerView?.let {
                val layoutManager = it.layoutManager as LinearLayoutManager
                it.postDelayed(VisibleItemsLoader(layoutManager, this), 500)
            }
        } else {
            // The empty view shows only when a real page came back empty and nothing is listed.
            // onCreate's setup call passes noPage = true, so no empty view appears before any
            // request answers. An empty result while rows are already listed changes nothing here.
            if (!noPage && adapter?.itemCount!! <= 0) {
                noDataView.updateDisplay(0)
                recyclerView.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTiledView = intent.getBooleanExtra("isTiledView", false)
        val info = intent.getStringExtra("info")
        if (!TextUtils.isEmpty(info)) {
            // The TypeToken gives Gson the target type. The !! on cardId throws if the parsed card
            // has no id.
            cardInfo = GsonHolder.gson.fromJson<HomeCardItemInfo>(
                info,
                object : TypeToken<HomeCardItemInfo>() {
                }.type
            )

            (presenter as BookPagePresenter<*>).loadCardPage(cardInfo?.cardId!!, isTiledView)
        }
        val tInfo = intent.getStringExtra("tagInfo")
        if (!TextUtils.isEmpty(tInfo)) {
            tagInfo = GsonHolder.gson.fromJson<BookTagInfo>(
                tInfo,
                object : TypeToken<BookTagInfo>() {
                }.type
            )

            (presenter as BookPagePresenter<*>).loadTagPage(tagInfo?.tag_id!!)
        }
        // Read apart from the card and tag extras, so an intent carrying more than one source
        // starts more than one load.
        categoryId = intent.getIntExtra("categoryId", DEFAULT_VALUE)
        categoryName = intent.getStringExtra("categoryName")
        if (categoryId != DEFAULT_VALUE) {
            (presenter as BookPagePresenter<*>).loadCategoryPage(categoryId)
        }

        val bgColor = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = bgColor
        AppHelper.setLightStatusBar(this, true)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))

        // Titles are set in the order card, tag, category, so when several are present the
        // category name wins.
        cardInfo?.let {
            setTvTitle(it.cardName, 20)
        }
        tagInfo?.let {
            setTvTitle(it.tag_name, 20)
        }
        if (!TextUtils.isEmpty(categoryName)) {
            setTvTitle(categoryName, 20)
        }
        setTvTitleColor(resources.getColor(R.color.color_text_t1))

        // Builds the adapter and the list with no data; noPage = true keeps the empty view hidden.
        showBooks(null, false, true)

        // Always true after the call above, so the load-more listener is always set.
        if (adapter != null) {
            recyclerView.setOnLoadMoreListener(LoadMoreListener(this))
        }
        noDataView.onClickRefresh = RefreshRunnable(this)
    }

    // The toast shows for every error. The error view replaces the list only when nothing is
    // listed yet, so a failed load keeps the rows already shown.
    override fun showError(errorCode: Int) {
        app.account.ui.AppHelper.utils.showErrorToast(errorCode)
        if (null != adapter && adapter!!.itemCount > 0) {
            return
        }
        noDataView.visibility = View.VISIBLE
        noDataView.showStatus(errorCode)
        recyclerView.visibility = View.GONE
    }

    override fun getContentView(): Int = R.layout.activity_book_list

    companion object {

        /**
         * The new-task flag lets this start from a context that is not an activity. A categoryId
         * of 0 equals DEFAULT_VALUE, so onCreate loads nothing for it.
         */
        @JvmStatic
        fun start(context: Context, categoryId: Int, categoryName: String) {
            val intent = Intent(context, BookListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("categoryName", categoryName)
            context.startActivity(intent)
        }

        const val DEFAULT_VALUE = 0
    }

    // Logs an exposure for the books around the visible range each time scrolling comes to rest.
    class BookListScrollListener(
        private val manager: LinearLayoutManager,
        private val activity: BookListActivity
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    val lastPosition = manager.findLastVisibleItemPosition()
                    // Example: first visible 3, last visible 7 and 20 books give subList(2, 7),
                    // which is indices 2 to 6. A first visible of 0 becomes -1 and is raised to 0.
                    // A last position past the size is cut to the size, because subList's end may
                    // not exceed it.
                    val firstPosition = manager.findFirstVisibleItemPosition() - 1
                    if (activity.adapter != null && !CollectionUtils.isEmpty(activity.adapter?.books)) {
                        val visBooks = activity.adapter?.books?.subList(
                            if (firstPosition < 0) 0 else firstPosition,
                            if (lastPosition > activity.adapter?.books?.size ?: lastPosition) {
                                activity.adapter?.books?.size ?: lastPosition
                            } else {
                                lastPosition
                            }
                        )
                        visBooks!!.forEach {
                            activity.recordBookId(it)
                        }
                    }
                }
            }
        }
    }

    // startWithCategory writes the same extras as the companion start. Card and tag go as Gson
    // JSON under "info" and "tagInfo", the keys onCreate parses back.
    object BookListLauncher {
        @JvmStatic
        fun startWithCategory(context: Context, categoryId: Int, categoryName: String) {
            val intent = Intent(context, BookListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("categoryName", categoryName)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithCardInfo(context: Context, cardItemInfo: HomeCardItemInfo) {
            val intent = Intent(context, BookListActivity::class.java)
            val value = GsonHolder.gson.toJson(cardItemInfo)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("info", value)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithTagInfo(context: Context, tagInfo: BookTagInfo) {
            val intent = Intent(context, BookListActivity::class.java)
            val value = GsonHolder.gson.toJson(tagInfo)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("tagInfo", value)
            context.startActivity(intent)
        }
    }

}
