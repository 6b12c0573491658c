package com.cylerix.android.novel.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.net.download.bus.Subscribe
import app.util2.GsonHolder
import app.device.util.DeviceUtils
import app.ui.base.BaseActivity
import app.analytics.AgentHelper
import ad.nativead.NewStyleTagLabel
import app.discover.pager.recycle.RecyclingPagerAdapter
import app.image.ImageLoader
import app.launch.CategoryClickListener
import app.launch.NoDataObserver
import app.launch.PageSelectClickListener
import app.launch.ReadTipObserver
import app.launch.ReadTipsObserver
import app.launch.RecommendBooksObserver
import app.launch.RecommendListObserver
import app.launch.RecommendReadClickListener
import app.launch.RecommendRefreshTask
import app.novel.bookpay.ReaderViewModel
import app.util.AppHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean
import com.google.gson.reflect.TypeToken
import java.util.Random
import kotlinx.android.synthetic.main.activity_second_recommend.*
import kotlinx.android.synthetic.main.item_transition_novel_scroll.view.*

class SecondRecommendActivity : BaseActivity() {

    private var mInflater: LayoutInflater? = null
    @JvmField
    var recommendViewModel: ReaderViewModel? = null
    @JvmField
    var bookInfo: BookInfo? = null
    private val textIndexes = hashMapOf<Long, Int>()
    private val percentIndexes = hashMapOf<Long, Int>()
    @JvmField
    var chapterInfos: MutableList<BookChapterInfo> = mutableListOf() // 小说章节信息


    override fun getContentView(): Int {
        return R.layout.activity_second_recommend
    }


    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        setNavigationIcon(
            DeviceUtils.getTintedDrawable(
                this,
                R.drawable.ic_svg_return,
                resources.getColor(R.color.color_icon_i1)
            )
        )
        window.statusBarColor = resources.getColor(R.color.color_bg_c1)
        setToolbarBackgroundColor(resources.getColor(R.color.color_bg_c1))
        AppHelper.setLightStatusBar(this, true)
        setTvTitle(resources.getString(R.string.gift_txt_hotrecommend))
        mInflater = LayoutInflater.from(this)
        recommendViewModel = ViewModelProvider(this).get(ReaderViewModel::class.java)
        recommendViewModel?.loadRecommend()
        AgentHelper.getInstance().logSimpleEvent("start_recommend_show")
        recommendViewModel?.recommendBooks?.observe(this, RecommendListObserver(this))
        recommendViewModel?.errorCode?.observe(this, NoDataObserver(this))
        recommendViewModel?.payState?.observe(this, ReadTipsObserver(this))
        recommendViewModel?.chapterList?.observe(this, RecommendBooksObserver(this))
        recommendViewModel?.decryptedContent?.observe(this, ReadTipObserver(this))
        no_data.onClickRefresh = RecommendRefreshTask(this)
    }

    inner class RecommendAdapter(
        val context: Context
    ) : RecyclingPagerAdapter() {
        @JvmField
        val bookList = mutableListOf<BookInfo>()

        override fun getCount(): Int = bookList.size

        override fun getView(position: Int, convertView: View?, container: ViewGroup): View? {
            var tempView = convertView
            if (tempView == null) {
                tempView = LayoutInflater.from(this@SecondRecommendActivity)
                    .inflate(R.layout.item_transition_novel_scroll, null)
            }
            // Set the tag on every bind, not only on inflate, so a recycled view carries the
            // position it now shows.
            tempView?.tag = position

            val info = bookList[position]
            val watermark = tempView?.watermark
            // Books with source 3 never show the watermark. Every other source shows it.
            if (info.source == 3) {
                watermark?.visibility = View.GONE
            } else {
                watermark?.visibility = View.VISIBLE
            }
            val bookCover = tempView?.novelImg as ImageView
            // The cover image is loaded only when a config is present. Otherwise a recycled view
            // keeps whatever image it had before.
            if (AppHelper.getSingleton().getConfigRepository().getConfig() != null) {
                ImageLoader
                    .loadRounded(
                        this@SecondRecommendActivity,
                        app.account.ui.AppHelper.utils.toAbsoluteUrl(info.book_cover_thumb),
                        resources.getDimension(R.dimen.dp_6).toInt()
                    )
                    .into(bookCover)
            }

            tempView?.setOnClickListener(PageSelectClickListener(this@SecondRecommendActivity, position))
            return tempView
        }

    }


    fun bindBookInfo(bookInfo: BookInfo) {
        tv_author.text = bookInfo.author_nick_name
        tv_novel_name.text = bookInfo.book_name
        tv_desc.text = bookInfo.book_desc

        // Each entry carries its own trailing space so the tip text follows directly after it.
        val percent = arrayOf("90% ", "91% ", "92% ", "93% ", "94% ", "95% ", "96% ", "97% ", "98%" + " ")
        val tips = arrayOfNulls<String>(3)
        tips[0] = resources.getString(R.string.end_book_like2)
        tips[1] = resources.getString(R.string.end_book_like3)
        tips[2] = resources.getString(R.string.end_book_like4)
        val r = Random()
        // The random tip and percentage are cached per book_id, so going back to a book while this
        // activity is alive shows the same text. The bounds match the array sizes: nextInt(3)
        // gives 0..2 for tips and nextInt(9) gives 0..8 for the nine percentages.
        val index1 = textIndexes[bookInfo.book_id] ?: r.nextInt(3).also {
            textIndexes[bookInfo.book_id] = it
        }
        val index2 = percentIndexes[bookInfo.book_id] ?: r.nextInt(9).also {
            percentIndexes[bookInfo.book_id] = it
        }

        // For example, index2 = 4 and index1 = 1 give "94% " followed by the end_book_like3
        // string.
        tv_tip.text = percent[index2] + tips[index1]
        val labelLayout = novel_label
        // Clear the old labels first so that rebinding for another book does not stack labels.
        labelLayout?.removeAllViews()
        val tags = bookInfo.book_tag_items
        // With no tags at all, only the category label is added, and only if category_names is
        // non-empty.
        if (tags == null || tags.size == 0) {
            if (!TextUtils.isEmpty(bookInfo.category_names)) {
                addCategoryLabel(bookInfo)
            }
        } else {
            // The label order is fixed: tags with is_point == 1 first, then the category label,
            // then tags with is_point == 0. Tags with any other is_point value are never shown.
            tags.filter { it.is_point == 1 } // 前面是重点
                .forEach {
                    addTagLabel(it)
                }

            if (!TextUtils.isEmpty(bookInfo.category_names)) {
                addCategoryLabel(bookInfo)
            }

            tags.filter { it.is_point == 0 }
                .forEach {
                    addTagLabel(it)
                }
        }


        // 立即阅读
        val readNow = tv_read_now

        readNow.setOnClickListener(
            RecommendReadClickListener(
                this@SecondRecommendActivity,
                bookInfo
            )
        )
    }

    private class CategoryNamesTypeToken : TypeToken<HashMap<String?, String?>?>()

    /**
     * 加载小说类型label
     */
    fun addCategoryLabel(bookInfo: BookInfo) {
        /**
         * Inflate against novel_label without attaching, so the label gets LinearLayout params
         * that can be adjusted before addView.
         */
        val labelView =
            mInflater!!.inflate(R.layout.tv_label_new_style, novel_label, false)
        val item = labelView.findViewById<TextView>(R.id.tv_title_home)
        val layoutParams = item.layoutParams as LinearLayout.LayoutParams
        layoutParams.leftMargin = 0
        /**
         * category_names is JSON that maps a language code to a name. If the app language has no
         * entry, categoryName is null and the label shows no text.
         */
        val categoryNames: HashMap<String, String> =
            GsonHolder.gson.fromJson(bookInfo.category_names, CategoryNamesTypeToken().type)
        val categoryName: String? = categoryNames[AppHelper.getAppLanguage()]
        labelView.setOnClickListener(
            CategoryClickListener(
                this@SecondRecommendActivity,
                bookInfo,
                categoryName
            )
        )
        item.text = categoryName
        novel_label.addView(labelView)
    }

    fun addTagLabel(bookTagInfo: BookTagInfo) {
        val label = NewStyleTagLabel(this)
        label.bindTagInfo(bookTagInfo, false)
        // The label is bound even when tag_name is empty, but it is added to the layout only when
        // tag_name has text.
        if (!TextUtils.isEmpty(bookTagInfo.tag_name)) {
            novel_label.addView(label)
        }
    }

    /**
     * 接收小说章节目录
     */
    @Subscribe("EVENT_TRANSITION_UPDATE_CHAPTER_INFO")
    fun updateChapterInfo(list: ArrayList<BookChapterInfoBean>?) {
        // A null or empty list keeps the previous chapterInfos rather than clearing them.
        if (list == null || list.size == 0) {
            return
        }
        chapterInfos = AppHelper.toBookChapterInfoList(list)
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
