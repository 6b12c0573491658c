/*
 * Shows the end-of-book page: the serial status of the finished book and a recommended book, with
 * tags, a tip line and a read-now button. onCreate reads the book from the intent, asks
 * ReaderViewModel for recommendations and registers observers built around this activity on its
 * LiveData. A scroll listener tracks whether the page is at its bottom and logs the first time the
 * read-now button's top edge appears. A touch listener turns an upward swipe at the bottom into a
 * launch of ReadActivity for nextBook, using chapters when updateChapterInfo has filled it. Random
 * tip choices are cached per book id, so rebinding the same book keeps the same text.
 */
package com.cylerix.android.novel.read.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import app.net.download.bus.Subscribe
import app.util2.GsonHolder
import app.analytics.AgentHelper
import app.discover.pager.recycle.RecyclingPagerAdapter
import app.image.ImageLoader
import app.read.ui.BookCategoryClickListener
import app.read.ui.BookInfoObserver
import app.read.ui.BookLoadRunnable
import app.read.ui.GalleryItemClickListener
import app.read.ui.RecommendMoreClickListener
import app.read.ui.TransitionActivityListener
import app.read.ui.TransitionListObserver
import app.read.ui.TtsStatusObserver
import app.read.ui.TtsTipObserver
import app.reader.chapter.ReaderViewModel
import ad.nativead.NewStyleTagLabel
import app.ui.base.BaseActivity
import app.device.util.DeviceUtils
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_transition.*
import java.util.HashMap
import java.util.Random

class TransitionActivity : BaseActivity() {
    /**
     * Set in onCreate; addCategoryLabel dereferences it with !!, so it must not be called before
     * onCreate.
     */
    private var inflater: LayoutInflater? = null
    @JvmField var bookInfo: BookInfo? = null
    /**
     * Nothing in this class assigns it; the swipe launches only when it is non-null.
     */
    @JvmField var nextBook: BookInfo? = null
    /**
     * Replaced by updateChapterInfo; while it is empty, the swipe launches with book info only.
     */
    @JvmField var chapters: List<BookChapterInfo> = ArrayList()
    /**
     * Recomputed on every scroll change and read by the touch listener.
     */
    private var atBottom: Boolean = false
    @JvmField var viewModel: ReaderViewModel? = null
    private var touchDownY = 0f
    private var touchUpY = 0f
    /**
     * Maps book_id to the chosen index in the complete array, so repeated binds of the same book
     * show the same tip.
     */
    private var tipIndexByBook: HashMap<Long, Int> = hashMapOf()
    private var labelIndexByBook: HashMap<Long, Int> = hashMapOf()
    /**
     * Keeps bookend_more_show at no more than one log per activity instance.
     */
    private var moreShowTracked = false

    override fun getContentView(): Int = R.layout.activity_transition

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the theme provides no support action bar.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
            DeviceUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        @Suppress("DEPRECATION")
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        app.util.AppHelper.setLightStatusBar(this, true)
        setTvTitle("")
        inflater = LayoutInflater.from(this)
        // Without the book_info extra the activity finishes before the status text and view model
        // are set up.
        bookInfo = intent?.getParcelableExtra("book_info")
        if (bookInfo == null || inflater == null) {
            finish()
            return
        }

        bookInfo!!.let {
            // Only serial_status 2 counts as complete; every other value is shown as ongoing.
            if (it.serial_status == 2) {
                tv_status.text = resources.getString(R.string.book_txt_complete)
                tv_status_decs.text = resources.getString(R.string.end_book_end)
            } else {
                tv_status.text = resources.getString(R.string.book_txt_ongoing)
                tv_status_decs.text = resources.getString(R.string.end_book_write)
            }
        }
        // 初始化ReaderViewModel数据
        viewModel = ViewModelProvider(this).get(ReaderViewModel::class.java)
        // The load starts before the observers are registered; LiveData still delivers the latest
        // value to an observer once it is active.
        viewModel?.loadRecommendations(bookInfo!!)
        viewModel?.recommendList?.observe(this, TransitionListObserver(this))
        viewModel?.errorCode?.observe(this, TransitionActivityListener(this))
        viewModel?.contentStatus?.observe(this, TtsTipObserver(this))
        viewModel?.chapterList?.observe(this, BookInfoObserver(this))
        viewModel?.decryptedChapter?.observe(this, TtsStatusObserver(this))

        // The empty-data view's refresh action runs BookLoadRunnable bound to this activity.
        no_data.onClickRefresh = BookLoadRunnable(this)

        parentScrollView?.setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                val child = v.getChildAt(0)
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height; for example, 2400 − 1600 gives bottom at scrollY 800.
                atBottom = child != null && scrollY == child.measuredHeight - v.measuredHeight
                val r = Rect()
                // getLocalVisibleRect returns true if any part of the button is on screen; r.top
                // == 0 also requires its top edge to be visible.
                val readNowVisible = tv_read_now.getLocalVisibleRect(r)
                if (readNowVisible && r.top == 0 && !moreShowTracked) {
                    moreShowTracked = true
                    AgentHelper.getInstance().logSimpleEvent("bookend_more_show")
                }
            }
        })

        parentScrollView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                if (atBottom) {
                    // Down and up are tracked only while at the bottom, so a gesture that starts
                    // above the bottom keeps an older touchDownY.
                    if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                        touchDownY = motionEvent.y
                    }
                    if (motionEvent?.action == MotionEvent.ACTION_UP) {
                        touchUpY = motionEvent.y
                        // Down minus up is positive when the finger moves up; for example, down at
                        // 600 and up at 520 gives 80, which is over 50 and launches.
                        if (touchDownY - touchUpY > 50 && nextBook != null) {
                            AgentHelper.getInstance().logSimpleEvent("bookend_slide")
                            // With a cached chapter list the reader opens with it; otherwise only
                            // the book info is passed.
                            if (chapters != null && chapters.size > 0) {
                                ReadActivity.launchWithChapterList(
                                    this@TransitionActivity,
                                    chapters,
                                    10003,
                                    nextBook,
                                    1
                                )
                            } else {
                                ReadActivity.launchWithBookInfoAndChapter(
                                    this@TransitionActivity,
                                    10003,
                                    nextBook,
                                    1
                                )
                            }
                        }
                    }
                }
                // Returning false leaves the touch to the NestedScrollView, so scrolling still
                // works.
                return false
            }
        })

    }

    fun bindBookInfo(bookInfo: BookInfo) {
        tv_author?.text = bookInfo.author_nick_name
        tv_novel_name?.text = bookInfo?.book_name
        tv_desc?.text = bookInfo?.book_desc
        // The percentage prefix is chosen by labelIndex and joined with one of the like strings
        // below.
        val likeTips =
            arrayOf("90% ", "91% ", "92% ", "93% ", "94% ", "95% ", "96% ", "97% ", "98% ")
        val complete = arrayOf<String?>(
            resources.getString(R.string.end_book_like2),
            resources.getString(R.string.end_book_like3),
            resources.getString(R.string.end_book_like4)
        )
        val random = Random()
        // On the first bind of a book a random index is picked and stored; later binds of that
        // book_id reuse it instead of drawing again.
        val tipIndex: Int = tipIndexByBook.get(bookInfo.book_id) ?: run {
            var nextInt = random.nextInt(complete.size)
            tipIndexByBook.put(bookInfo.book_id, nextInt)
            return@run nextInt
        }
        val labelIndex: Int = labelIndexByBook.get(bookInfo.book_id) ?: run {
            var nextInt = random.nextInt(likeTips.size)
            labelIndexByBook.put(bookInfo.book_id, nextInt)
            return@run nextInt
        }
        // A recommended book by the same author as the current one always gets end_book_like1;
        // others get one of the three strings in complete.
        if (bookInfo.author_user_id == this.bookInfo?.author_user_id) {
            tv_tip?.text = likeTips[labelIndex] + resources.getString(R.string.end_book_like1)
        } else {
            tv_tip?.text = likeTips[labelIndex] + complete[tipIndex]
        }
        // Cleared first so that rebinding does not add labels a second time.
        novel_label?.removeAllViews()
        val tags = bookInfo.book_tag_items
        if (tags != null && tags.size != 0) {
            // Labels come in this order: tags with is_point 1, then the category, then tags with
            // is_point 0; tags with any other is_point value are not shown.
            val list = tags.filter { it.is_point == 1 }
            list.forEachIndexed { index, _ ->
                addTagLabel(list[index])
            }
            if (!TextUtils.isEmpty(bookInfo.category_names)) {
                addCategoryLabel(bookInfo)
            }
            val otherList = tags.filter { it.is_point == 0 }
            otherList.forEachIndexed { index, _ ->
                addTagLabel(otherList[index])
            }
        } else if (!TextUtils.isEmpty(bookInfo.category_names)) {
            addCategoryLabel(bookInfo)
        }

        // The button is rebound on every call, so it always opens the book bound last.
        tv_read_now?.setOnClickListener(
            RecommendMoreClickListener(
                this,
                bookInfo
            )
        )
    }

    fun addTagLabel(bookTagInfo: BookTagInfo) {
        // The label is always bound, but it is added only when tag_name is non-empty.
        val label = NewStyleTagLabel(this)
        label.bindTagInfo(bookTagInfo, false)
        if (!TextUtils.isEmpty(bookTagInfo.tag_name)) {
            novel_label?.addView(label)
        }
    }

    fun addCategoryLabel(book: BookInfo) {
        // category_names is parsed as a JSON object of string to string, and the entry keyed by
        // the app language is used; malformed JSON makes Gson throw.
        val categoryTypeToken = object : TypeToken<HashMap<String, String>>() {}.type
        val map: HashMap<String, String> = GsonHolder.gson.fromJson(
            book.category_names, categoryTypeToken
        )
        val categoryName = map[app.util.AppHelper.getAppLanguage()]
        if (!categoryName.isNullOrEmpty()) {
            // attachToRoot is false so the view gets layout params from novel_label, and it is
            // added to it explicitly below.
            val labelView =
                inflater!!.inflate(R.layout.tv_label_new_style, novel_label, false)
            val labelText = labelView.findViewById<TextView>(R.id.tv_title_home)
            val layoutParams: LinearLayout.LayoutParams =
                labelText!!.getLayoutParams() as LinearLayout.LayoutParams
            // The params object is the view's own, so changing leftMargin takes effect without
            // calling setLayoutParams.
            layoutParams.leftMargin = 0
            labelView?.setOnClickListener(BookCategoryClickListener(this, book, categoryName))
            labelText?.text = categoryName
            novel_label?.addView(labelView)
        }
    }

    /**
     * Handles the named bus event; a null or empty list is ignored and the previous chapters are
     * kept.
     */
    @Subscribe("EVENT_TRANSITION_UPDATE_CHAPTER_INFO")
    fun updateChapterInfo(chapterInfoBeans: ArrayList<BookChapterInfoBean>?) {
        if (chapterInfoBeans == null || chapterInfoBeans.size == 0) {
            return
        }
        chapters = app.util.AppHelper.toBookChapterInfoList(chapterInfoBeans)
    }

    /**
     * Pager adapter over bookList; getCount returns its size and each page shows a book cover.
     */
    inner class NovelScrollAdapter(val context: Context) : RecyclingPagerAdapter() {

        @JvmField val bookList: List<BookInfo> = ArrayList()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            // A recycled convertView is reused; a new page is inflated only when none is supplied.
            var view = convertView ?: LayoutInflater.from(this@TransitionActivity)
                .inflate(R.layout.item_transition_novel_scroll, null)

            view?.let {
                // The page position is stored as the view's tag.
                view.setTag(position)
            }

            val item = bookList[position]
            var watermark = view?.findViewById<ImageView?>(R.id.watermark)
            // Books with source 3 hide the watermark; every other source shows it.
            when (item.source) {
                3 -> watermark?.visibility = View.GONE
                else -> watermark?.visibility = View.VISIBLE
            }
            val img = view?.findViewById<ImageView>(R.id.novelImg) as ImageView
            // The cover is loaded only when a config is present; otherwise the image view is left
            // unchanged.
            if (app.util.AppHelper.getSingleton().getConfigManager().getConfig() != null) {
                val url = app.account.ui.AppHelper.utils.toAbsoluteUrl(item.book_cover_thumb)
                ImageLoader.loadRounded(
                    this@TransitionActivity,
                    url,
                    resources.getDimensionPixelSize(R.dimen.dp_6)
                ).into(img)
            }

            // The click listener receives the page position, not the book.
            view.setOnClickListener(GalleryItemClickListener(this@TransitionActivity, position))
            return view
        }

        override fun getCount(): Int = bookList.size

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
