/*
 * Home card that shows a card's books in a horizontally scrolling gallery, with a detail panel for
 * the selected book. bind stores the card, fills the title rows and refills the pager's shared
 * adapter, then centres the pager at Int.MAX_VALUE/2 so the wrapping adapter can be swiped either
 * way. Each page selection updates currentBook, redraws the panel through bindBookDetail and logs
 * show events for that book and its neighbours. Card and book show events are deduplicated against
 * id collections on DiscoverFragment, and every view lookup goes through findCachedView.
 */
package app.home.card

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import app.account.ui.AppHelper
import app.analytics.AgentHelper
import app.analytics.event.BookExposureEvent
import app.analytics.event.FileNotFoundEvent
import app.analytics.event.ModuleActionEvent
import app.discover.pager.recycle.RecyclingPagerAdapter
import app.discover.pager.transform.GentleScaleTransformer
import app.image.ImageLoader
import app.novel.config.RequestCodes
import ad.nativead.NewStyleTagLabel
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils
import kotlin.math.min

/**
 * Description: 图文左滑卡片
 */

class NovelScrollCard : HomeCardView {
    /**
     * 整个模块card数据
     */
    @JvmField var cardInfo: HomeCardItemInfo? = null
    //当前书籍
    @JvmField var currentBook: BookInfo? = null
    //该模块所有书籍集合
    @JvmField var books:MutableList<BookInfo>?= null
    /**
     * Views found by id, kept so repeated lookups during rebinding skip findViewById; only
     * non-null results are stored.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * One adapter is reused across bind calls; its book list is refilled each time.
     */
    private val pagerAdapter: BookPagerAdapter = BookPagerAdapter(context)

    /**
     * Listener added by the last bind, kept so the next bind can remove it before adding a new
     * one.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Upper bound on tag labels drawn in the detail panel.
     */
    private val maxLabelCount = 4

    companion object {
        const val ZERO = 0
    }

    /**
     * Inflates the card layout into this view and applies the vip text colours and arrow icon
     * before wiring the more button and the detail panel to their click listeners.
     */
    constructor(context: Context, vip: Boolean) : super(context, vip) {
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_scroll, this)
        AppHelper.utils.applyVipTextColor1(findCachedView(R.id.tvMore) as TextView, context, vip)
        AppHelper.utils.setVipArrowIcon(findCachedView(R.id.ivMore) as AppCompatImageView, context, vip)
        AppHelper.utils.applyVipTextColor1(findCachedView(R.id.title) as TextView, context, vip)

        if (RequestCodes.requestCode==10002) {
            findCachedView(R.id.tvMore)?.visibility = View.GONE
        }else{
            findCachedView(R.id.tvMore)?.visibility = View.VISIBLE
        }
        (findCachedView(R.id.btnMore) as LinearLayout).setOnClickListener(CardMoreClickListener(this))
        (findCachedView(R.id.contentLayout) as LinearLayout).setOnClickListener(
            CardDetailsClickListener(this)
        )
    }

    /**
     * Rebinds the whole card; position is used only in the missing-books report.
     */
    override fun bind(info: HomeCardItemInfo, position: Int) {
        cardInfo = info

        (findCachedView(R.id.title) as TextView).text = info.cardName

        if (TextUtils.isEmpty(info.subheadName)) {
            (findCachedView(R.id.tv_title2_scoll) as TextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.tv_title2_scoll) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.tv_title2_scoll) as TextView).text = info.subheadName
        }

        // A null or empty bookItems list is reported with code 200 and the card position. The
        // book views are hidden so no earlier card's books stay visible.
        if (CollectionUtils.isEmpty(info.bookItems)) {
            (findCachedView(R.id.root) as RelativeLayout).visibility = View.GONE
            (findCachedView(R.id.contentLayout) as LinearLayout).visibility = View.GONE
            FileNotFoundEvent.reportFileNotFound(
                "cardBookNotFound",
                "${position}",//卡片位置
                "${info.cardId}",//cardid
                200
            )
            // Returning here leaves the pager, adapter contents and page listener as they were
            // after the last bind.
            return
        }

        books = info.bookItems
        if(!CollectionUtils.isEmpty(books)){
             // The detail panel starts on the first book.
             currentBook = books!![0]
             (findCachedView(R.id.root) as RelativeLayout).visibility = View.VISIBLE
             //绑定
             bindBookDetail()
         }else {
             (findCachedView(R.id.root) as RelativeLayout).visibility = View.GONE
             (findCachedView(R.id.contentLayout) as LinearLayout).visibility = View.GONE
         }

         val galleryViewPager = findCachedView(R.id.viewpager) as GalleryViewPager
         galleryViewPager.setPageTransformer(true, GentleScaleTransformer())
         // Keeps up to three pages on each side of the current one alive, so the neighbours stay
         // drawn beside the centre page.
         galleryViewPager.offscreenPageLimit = 3
         galleryViewPager.pageMargin = (resources.getDimension(R.dimen.dp_16).toInt() / 2)
         //真实数据
         val realDataCount = books?.size
         (findCachedView(R.id.root) as RelativeLayout).setOnTouchListener(FeedTouchListener(this))
         galleryViewPager.adapter = pagerAdapter
         // The adapter list is cleared and refilled rather than replaced, and itemCount is set
         // from it because getView and getBookAt wrap positions by that count.
         pagerAdapter.books.clear()
         books?.let {
             pagerAdapter.books.addAll(it)
         }
         pagerAdapter.itemCount = pagerAdapter.books.size
         pagerAdapter.notifyDataSetChanged()

         // Without removing the previous listener, each rebind would add another and one page
         // change would run the selection logic once per bind.
         pageChangeListener?.let { galleryViewPager.removeOnPageChangeListener(it) }
         val listener = object : ViewPager.OnPageChangeListener {
             override fun onPageScrolled(
                 position: Int,
                 positionOffset: Float,
                 positionOffsetPixels: Int
             ) {

             }

             // position is a virtual index among Int.MAX_VALUE pages; getBookAt wraps it to a real
             // book.
             override fun onPageSelected(position: Int) {

                 if (books != null) {
                     currentBook = pagerAdapter.getBookAt(position)
                     bindBookDetail()
                     reportBookShow(currentBook)
                     // The pages on either side are reported too; when position-1 is -1 it stays
                     // negative after the modulo, getOrNull returns null and reportBookShow does
                     // nothing.
                     reportBookShow(pagerAdapter.getBookAt(position-1))
                     reportBookShow(pagerAdapter.getBookAt(position+1))
                 }

             }

             override fun onPageScrollStateChanged(state: Int) {//当页面发生变化，也是手势滑动
             }
         }
         galleryViewPager.addOnPageChangeListener(listener)
         pageChangeListener = listener

         //从中间位置开始，支持左右无限滑动
         galleryViewPager.currentItem = Int.MAX_VALUE/2
    }

    /**
     * Logs the card's show event at most once per card id across all cards sharing
     * DiscoverFragment.shownCardIds; cardId is converted to Long for both the check and the
     * insert.
     */
    override fun reportShow() {
        cardInfo?.apply {
            if (!DiscoverFragment.shownCardIds.contains(
                    cardId.toLong()
                )
            ) {
                DiscoverFragment.shownCardIds.add(cardId.toLong())
                val moduleActionEvent = ModuleActionEvent()
                moduleActionEvent.moduleType = "home"
                moduleActionEvent.moduleId = "$cardId"
                moduleActionEvent.title = cardName
                moduleActionEvent.category = "card"
                moduleActionEvent.action = "show"
                moduleActionEvent.tabName = pageName
                AgentHelper.getInstance().logIggEvent(moduleActionEvent)
            }
        }
    }

    /**
     * The source label is "home_" plus the card name, which becomes "home_null" when cardInfo is
     * null; nothing is recorded for a null book.
     */
    fun reportBookClick(cardInfo: HomeCardItemInfo?, book: BookInfo?) {
        book?.let {
            BookExposureEvent.recordClick(it.book_id,"home_${cardInfo?.cardName}",0,it.recommend_type)
        }
    }

    /**
     * Book show events are deduplicated by book_id in DiscoverFragment.shownBookIds, so swiping
     * back to a book does not record it again.
     */
    fun reportBookShow(book: BookInfo?) {
        book?.let {
            if (!DiscoverFragment.shownBookIds.contains(it.book_id!!)) {
                DiscoverFragment.shownBookIds.add(it.book_id!!)
                BookExposureEvent.recordShow(it.book_id,"home_${cardInfo?.cardName}",0,it.recommend_type)
            }
        }
    }

    /**
     * isMore marks clicks on the more button by setting path to "more"; other clicks leave path
     * unset.
     */
    fun reportCardClick(info: HomeCardItemInfo?, isMore: Boolean) {
        if (info == null) {
            return
        }

        val moduleActionEvent = ModuleActionEvent()
        moduleActionEvent.moduleType = "home"
        moduleActionEvent.moduleId = "${info.cardId}"
        moduleActionEvent.title = info.cardName
        moduleActionEvent.category = "card"
        moduleActionEvent.action = "click"
        if (isMore) {
            moduleActionEvent.path = "more"
        }
        moduleActionEvent.tabName = pageName
        AgentHelper.getInstance().logIggEvent(moduleActionEvent)
    }


    /**
     * Redraws the detail panel from currentBook; each field falls back to empty text or zero when
     * currentBook is null.
     */
    fun bindBookDetail() {
        //绑定书籍
        (findCachedView(R.id.contentLayout) as LinearLayout).visibility = View.VISIBLE
        AppHelper.utils.applyVipTextColor1((findCachedView(R.id.novelName) as TextView).apply { text = currentBook?.book_name }, context, vip)
        AppHelper.utils.applyVipTextColor2((findCachedView(R.id.novelAuthor) as TextView).apply { text = currentBook?.author_nick_name }, context, vip)


        // The watch icon and count appear only for a positive read_count; a null count counts as
        // zero.
        val visibility = (currentBook?.read_count?: ZERO) > ZERO
        findCachedView(R.id.ivWatch)?.visibility = if (visibility) View.VISIBLE else View.GONE
        findCachedView(R.id.tvWatch)?.visibility = if (visibility) View.VISIBLE else View.GONE

        //是否是连载and是否有作者
        val isSeries = (currentBook?.serial_status?: ZERO) == 1
        // isAuthor is true when the author name is empty.
        val isAuthor = TextUtils.isEmpty(currentBook?.author_nick_name)
        // Four cases: serial with no author hides status and border; serial alone shows only the
        // border; no author shows the complete text and border; otherwise the status divider and
        // complete text show and the border follows the read-count visibility.
        if (isSeries&&isAuthor) {
            //PS:连载 和 没作者写了   同一 UI
            findCachedView(R.id.v_statu)?.visibility = View.GONE
            (findCachedView(R.id.novelStatus) as TextView).visibility = View.GONE
            findCachedView(R.id.tv_borderWatch)?.visibility = View.GONE
        } else if (isSeries) {
            //连载
            findCachedView(R.id.v_statu)?.visibility = View.GONE
            (findCachedView(R.id.novelStatus) as TextView).visibility = View.GONE
            findCachedView(R.id.tv_borderWatch)?.visibility = View.VISIBLE
        } else if (isAuthor) {
            //没作者
            findCachedView(R.id.v_statu)?.visibility = View.GONE
            (findCachedView(R.id.novelStatus) as TextView).visibility = View.VISIBLE
            findCachedView(R.id.tv_borderWatch)?.visibility = View.VISIBLE
            (findCachedView(R.id.novelStatus) as TextView).text = context.getString(R.string.book_txt_complete)
        } else {
            findCachedView(R.id.v_statu)?.visibility = View.VISIBLE
            (findCachedView(R.id.novelStatus) as TextView).visibility = View.VISIBLE
            findCachedView(R.id.tv_borderWatch)?.visibility = if (visibility) View.VISIBLE else View.GONE
            (findCachedView(R.id.novelStatus) as TextView).text = context.getString(R.string.book_txt_complete)
        }
        // Status text colour depends only on isSeries and is set before the vip colour helper
        // runs.
        AppHelper.utils.applyVipTextColor2((findCachedView(R.id.novelStatus) as TextView).apply { setTextColor(resources.getColor(if (isSeries) R.color.color_text_t4 else R.color.color_bg_c5)) }, context, vip)

        //描述
        AppHelper.utils.applyVipTextColor2((findCachedView(R.id.novelDesc) as TextView).apply { text = currentBook?.book_desc }, context, vip)

       //阅读
        AppHelper.utils.applyVipTextColor2((findCachedView(R.id.tvWatch) as TextView).apply {
            // read_count is passed to formatCount as a Float, with null read as 0.
            text = AppHelper.utils.formatCount((currentBook?.read_count?:0).toFloat())
         }, context, vip)

        //标签
        val labels: List<BookTagInfo> = currentBook?.book_tag_items?:listOf()
        val size = labels.size
        val scLabelLayout = findCachedView(R.id.novel_label_scroll) as LinearLayout?
        scLabelLayout?.removeAllViews()
        //标签
        if (size > 0) {
            scLabelLayout?.visibility = View.VISIBLE

            val sublabels: MutableList<BookTagInfo> = ArrayList()
            // Tags with is_point 1 come first, then those with 0; other values are dropped.
            // Example: six tags with two marked 1 draw those two, then the first two marked 0.
            sublabels.addAll(labels.filter {  it.is_point == 1 })
            sublabels.addAll(labels.filter { it.is_point == 0 })

            // subList is a view over sublabels, capped at maxLabelCount entries.
            val tabs: MutableList<BookTagInfo> = sublabels.subList(0, min(sublabels.size, maxLabelCount))
            tabs.forEach {
                val scLabel = NewStyleTagLabel(context)
                scLabel.bindTagInfo(it, vip)
                scLabelLayout?.addView(scLabel)
            }
        } else {
            scLabelLayout?.visibility = View.GONE
        }

    }


    /**
     * Reports Int.MAX_VALUE pages and maps each one to a book by taking the position modulo
     * itemCount.
     */
    private inner class BookPagerAdapter (val context: Context) :
        RecyclingPagerAdapter() {

        val books: MutableList<BookInfo> = mutableListOf()

        var itemCount = 0

        override fun getView(position: Int, convertView: View?, container: ViewGroup?): View? {
            var position = position
            // Skipping the modulo when itemCount is 0 avoids division by zero.
            if (itemCount != 0) {
                position %= itemCount
            }
            var view = convertView
            if(view==null){
                view = LayoutInflater.from(this@NovelScrollCard.context).inflate(R.layout.item_discover_novel_scroll,null)
            }
            // The tag holds the wrapped book index, not the virtual pager position.
            view?.tag = position

            // Falls back to the first book when the wrapped index is out of range.
            val book = books.getOrNull(position) ?: books[0]

            //封面，水印
            val immWatermark = view?.findViewById<ImageView>(R.id.watermark)
            // Books whose source is 3 hide the watermark; all others show it.
            if(book.source==3){
                immWatermark?.visibility = View.GONE
            }else{
                immWatermark?.visibility = View.VISIBLE
            }

            val mImage = view?.findViewById<ImageView>(R.id.novelImg) as ImageView
            // The cover is loaded only when UserInfoHelper returns user info; otherwise no image
            // is loaded into the view here.
            if(app.ui.login.UserInfoHelper.getUserInfo()!=null){
                ImageLoader.loadRounded(context,AppHelper.utils.toAbsoluteUrl(book.book_cover_thumb),context.resources.getDimension(R.dimen.dp_2).toInt()).into(mImage)
            }


            // The click listener gets the wrapped index, so it refers to a real book.
            view?.setOnClickListener(BannerClickListener(this@NovelScrollCard, book,position))

            return view
        }

        override fun getCount(): Int {
            return Int.MAX_VALUE
        }

        /**
         * Wraps a virtual position to a book index. Example: with 4 books the start position
         * Int.MAX_VALUE/2, 1073741823, maps to index 3; with 3 books it maps to 0.
         */
        fun getBookAt(position: Int): BookInfo? {
            return books.getOrNull(if (itemCount==0)position else position%itemCount)
        }

    }

    /**
     * Checks the cache first; a miss calls findViewById and stores the result only when it is
     * non-null, so absent ids are looked up again on every call.
     */
    fun findCachedView(id: Int): View? {
        var v: View? = viewCache[id]

        return if (v != null) {
            v
        } else {
            v = findViewById(id)
            if (v != null) {//skip cache null
                viewCache[id]=v
            }
            v
        }
    }


}
