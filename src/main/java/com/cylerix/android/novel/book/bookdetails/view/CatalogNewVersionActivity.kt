/*
 * Shows a book's chapter catalog, built from a BookInfo and a chapter list passed as intent
 * extras; the activity closes at once if either is missing. The adapter shares the chapters list,
 * which the sort icon reverses in place. readableChapters keeps a separate copy in the original
 * order, and onChapterClick maps a tapped row to an index in that copy before opening the reader.
 * The activity is registered on the EventBus from onCreate until onDestroy, so download and
 * chapter-update events can redraw rows and copy new paid values.
 */
package com.cylerix.android.novel.book.bookdetails.view

import app.util.AppHelper
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.read.view.ReadActivity
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean
import app.ui.base.BasePresenterActivity
import app.ui.adapter.ProgressView
import app.ui.presenter.BasePresenter
import app.novel.book.comment.ChapterListAdapter
import app.novel.book.comment.CatalogSortClickListener
import app.novel.book.comment.CatalogBatchBuyClickListener
import app.novel.detail.presenter.GenericReviewPresenter
import app.device.util.DeviceUtils
import app.net.download.bus.EventBus
import app.net.download.bus.Subscribe
import kotlinx.android.synthetic.main.activity_new_version_catalog.*
import java.util.Collections

class CatalogNewVersionActivity : BasePresenterActivity<BasePresenter<*>>(), ProgressView,
    ChapterListAdapter.ChapterClickListener {
    @JvmField var bookInfo: BookInfo? = null
    /**
     * The list shown on screen, reversed in place by applySortOrder.
     */
    var chapters: MutableList<BookChapterInfo>? = null
    /**
     * A copy made once in onCreate and never reversed, so indexes into it follow the intent's
     * order.
     */
    @JvmField var readableChapters: List<@JvmSuppressWildcards BookChapterInfo>? = null

    override fun getContentView(): Int {
        return R.layout.activity_new_version_catalog
    }

    @Subscribe("DOWNLOAD_COMPLETE_EVENT")
    fun downLoadCompleteEvent(event: String?) {
        // The event payload is ignored; every row is rebound.
        catalogAdapter!!.notifyDataSetChanged()
    }

    private var catalogAdapter: ChapterListAdapter? = null
    /**
     * True while chapters is in reverse order relative to readableChapters; onChapterClick reads
     * it.
     */
    @JvmField var reversed = false
    @JvmField var isAscending = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getInstance().register(this)
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
            DeviceUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        val window = window
        val color = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = color
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        setRightIconShow(true)
        setRightIcon(
            DeviceUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_sort,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(resources.getString(R.string.details_txt_contents))
        intent?.getStringExtra("retainLogsId")
        bookInfo = intent.getParcelableExtra("book_id")
        chapters = intent.getParcelableArrayListExtra("chapter_id")
        // Finishes after EventBus registration, so onDestroy still unregisters.
        if (bookInfo == null || AppHelper.isCollectionEmpty(chapters)) {
            finish()
            return
        }
        readableChapters = ArrayList(chapters!!.toMutableList())
        catalogAdapter = ChapterListAdapter(this, chapters, bookInfo)
        val layoutManager = LinearLayoutManager(this)
        rv_chapter.layoutManager = layoutManager
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_chapter.adapter = catalogAdapter
        catalogAdapter!!.listener = this
        iv_right.setOnClickListener(CatalogSortClickListener(this))
        findViewById<TextView>(R.id.down_all).setOnClickListener(CatalogBatchBuyClickListener(this))
    }

    override fun createPresenter(): BasePresenter<*> {
        return GenericReviewPresenter<ProgressView>()
    }

    /**
     * Each call flips the current order in place; the argument is only stored in the flag and does
     * not choose the direction.
     */
    fun applySortOrder(reversed: Boolean) {
        if (AppHelper.isCollectionEmpty(chapters)) return
        Collections.reverse(chapters)
        catalogAdapter?.let {
            it.chapters = chapters
            it.book = bookInfo
            it.notifyDataSetChanged()
        }
        this.reversed = reversed
    }

    override fun onChapterClick(position: Int) {
        var trueChapterIndex = position
        if (readableChapters == null || readableChapters!!.isEmpty()) return
        // map the displayed position back to the original chapter order
        if (reversed) {
            // For example, with 100 chapters shown reversed, tapping row 0 opens index 99.
            trueChapterIndex = readableChapters!!.size - 1 - position
        }
        // Lists under 550 chapters go to the reader whole; larger ones are opened with only the
        // book and the index. Both use request code 10001.
        if (readableChapters!!.size < 550) {
            NovelDetailsActivity.isReadClicked = true
            ReadActivity.launchWithChapterList(
                this,
                readableChapters,
                10001,
                bookInfo,
                trueChapterIndex
            )
        } else {
            NovelDetailsActivity.isReadClicked = true
            ReadActivity.launchWithBookInfoAndChapter(
                this,
                10001,
                bookInfo,
                trueChapterIndex
            )
        }

    }

    @Subscribe("EVENT_UPDATE_CHAPTER_INFO")
    fun updateChapterInfo(bookChapters: ArrayList<BookChapterInfoBean>?) {
        // Copies paid from the first update whose non-empty chapterId matches; chapters without a
        // match, or with an empty id, keep their value.
        if (null == bookChapters) {
            return
        }
        for (chapter in chapters!!) {
            for (info in bookChapters) {
                if (!TextUtils.isEmpty(info.chapterId) && !TextUtils.isEmpty(chapter.chapter_id) && info.chapterId == chapter.chapter_id) {
                    chapter.paid = info.paid
                    break
                }
            }
        }
        catalogAdapter!!.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops event callbacks from reaching a destroyed activity.
        EventBus.getInstance().unregister(this)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
