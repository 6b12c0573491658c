/*
 * Builds a home card that pages through the user's shelf books and shows, for the selected book,
 * its tags and a horizontal row of recommended books. bind stores the card info, fills the titles,
 * then loads shelf page 1; on success the books feed a GalleryViewPager through BookPagerAdapter
 * and the first book is selected by hand. Selecting a book, here or in SimilarPageChangeListener,
 * sets currentBookId, calls loadSimilarBooks and refreshTags. Because currentBookId is set first,
 * a late recommendation reply for a previously selected book is dropped. An empty shelf or a
 * failed load hides the whole section, and views are looked up through the memo in findCachedView.
 */
package app.home.card

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.reflect.TypeToken
import app.analytics.AgentHelper
import app.analytics.event.ModuleActionEvent
import app.discover.adapter.HorizonBookAdapter
import app.discover.pager.recycle.RecyclingPagerAdapter
import app.discover.pager.transform.SubtleScaleTransformer
import app.image.ImageLoader
import app.novel.book.comment.HorizontalSpacingDecoration
import app.ui.callback.Callback2
import app.util.AppHelper
import app.util.StringHelper
import app.util2.GsonHolder
import ad.nativead.NewStyleTagLabel
import java.lang.reflect.Type

class SimilarBookCardView(context: Context, isVip: Boolean) : HomeCardView(context, isVip) {

    /**
     * Set by bind; reportShow and BookItemClickListener log no events while it is null.
     */
    var cardInfo: HomeCardItemInfo? = null
    /**
     * Shelf books from the last non-empty load; SimilarPageChangeListener indexes it by page
     * position, so it must stay in the same order as bookPagerAdapter's list.
     */
    @JvmField var books: List<BookInfo>? = null
    /**
     * Created on the first non-empty recommendation reply and reused; later replies only swap its
     * books and listener.
     */
    var similarAdapter: HorizonBookAdapter? = null
    /**
     * Built once in init; bind clears and refills its list in place instead of replacing the
     * adapter.
     */
    val bookPagerAdapter: BookPagerAdapter
    /**
     * Null until the first recommendation reply, which creates it and attaches it to rv_similar,
     * so that attach happens once.
     */
    var layoutManager: LinearLayoutManager? = null
    /**
     * Book whose recommendations are wanted; 0 until a shelf load returns books.
     */
    @JvmField var currentBookId: Long = 0

    /**
     * findViewById results keyed by view id; a lookup that finds nothing is not stored and is
     * retried on the next call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Lazy single instance, so bind can remove and re-add the same object and the pager keeps one
     * registration.
     */
    private val pageChangeListener by lazy { SimilarPageChangeListener(this@SimilarBookCardView) }

    init {
        // Inflates into this view first; every findCachedView call depends on these children
        // existing.
        View.inflate(context, R.layout.view_discover_similar_scroll, this)
        app.account.ui.AppHelper.utils.applyVipTextColor1(findCachedView(R.id.title) as TextView, context, this.vip)
        bookPagerAdapter = BookPagerAdapter(context)
    }

    /**
     * Only the titles and refresh listener are set at once; the pager, tags and recommendations
     * appear when shelf page 1 returns.
     */
    override fun bind(data: HomeCardItemInfo, position: Int) {
        this.cardInfo= data
        (findCachedView(R.id.title) as TextView).text = data.cardName
        // A null or empty subhead hides the second title; otherwise it is shown with that text.
        if (TextUtils.isEmpty(data.subheadName)) {
            (findCachedView(R.id.tv_title2_scoll) as TextView).visibility = View.GONE
        } else {
            (findCachedView(R.id.tv_title2_scoll) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.tv_title2_scoll) as TextView).text = data.subheadName
        }
        (findCachedView(R.id.ivRefresh) as TextView).setOnClickListener(RetryClickListener(this))
        AppHelper.getSingleton().account.loadShelfPage(1, object : Callback2<ArrayList<BookInfo>> {
            override fun onSuccess(o: ArrayList<BookInfo>?) {
                val bookInfos = o as ArrayList<BookInfo>?
                if (bookInfos != null && findCachedView(R.id.tv_title2_scoll) != null) {
                    // Nothing in this class makes root_similar visible again after this.
                    if (CollectionUtils.isEmpty(bookInfos)) {
                        (findCachedView(R.id.root_similar) as LinearLayout).visibility = View.GONE
                    } else {
                        books = bookInfos
                        val viewPager = findCachedView(R.id.similar_viewpager) as GalleryViewPager
                        viewPager.setPageTransformer(true, SubtleScaleTransformer())
                        // Keeps up to three pages on each side of the current one alive.
                        viewPager.setOffscreenPageLimit(3)
                        val pageMargin: Int = context.getResources().getDimension(R.dimen.dp_12).toInt()
                        viewPager.setPageMargin(pageMargin)
                        val size = books?.size
                        (findCachedView(R.id.root) as RelativeLayout).setOnTouchListener(SimilarTouchListener(this@SimilarBookCardView))
                        viewPager.setAdapter(bookPagerAdapter)
                        // The list is refilled in place, and notifyDataSetChanged must follow so
                        // the pager reads the new count.
                        bookPagerAdapter.books.clear()
                        if (books != null) {
                            bookPagerAdapter.books.addAll(books!!)
                        }
                        bookPagerAdapter.notifyDataSetChanged()
                        // Removing before adding keeps repeated binds from stacking listeners,
                        // each of which would start its own recommendation load per page change.
                        viewPager.removeOnPageChangeListener(pageChangeListener)
                        viewPager.addOnPageChangeListener(pageChangeListener)
                        viewPager.setCurrentItem(0)
                        // Mirrors what SimilarPageChangeListener does for a selected page, for the
                        // first book; currentBookId is set before the load so its reply passes the
                        // id check.
                        if ((books?.size ?: 0) > 0) {
                            currentBookId = books!!.get(0).book_id
                            loadSimilarBooks(books!!.get(0).book_id)
                            refreshTags(books!!.get(0))
                            // Posted, so HighlightFirstRunnable runs later on the UI thread, after
                            // this callback has returned.
                            val vp = findCachedView(R.id.similar_viewpager) as GalleryViewPager?
                            vp?.post(HighlightFirstRunnable(this@SimilarBookCardView))
                        }
                    }
                }
            }

            // Any error hides the section just as an empty shelf does, unless the title view is
            // gone.
            override fun onError(code: Int, s: String?) {
                if (findCachedView(R.id.tv_title2_scoll) == null) {
                    return
                }
                (findCachedView(R.id.root_similar) as LinearLayout).visibility = View.GONE
            }
        })
    }

    /**
     * DiscoverFragment.shownCardIds is shared, so "show" is logged once per card id, however many times
     * a card with that id is bound or shown.
     */
    override fun reportShow() {
        if (cardInfo != null) {
            val cache: ArrayList<Long> = DiscoverFragment.shownCardIds
            if (!cache.contains(cardInfo!!.cardId.toLong())) {
                if (cardInfo != null) {
                    cache.add(cardInfo!!.cardId.toLong())
                }
                val actionEvent: ModuleActionEvent = ModuleActionEvent()
                actionEvent.moduleType = "home"
                actionEvent.moduleId = cardInfo?.cardId?.toString()
                actionEvent.title = cardInfo?.cardName
                actionEvent.category = "card"
                actionEvent.action = "show"
                actionEvent.tabName = pageName
                AgentHelper.getInstance().logIggEvent(actionEvent)
            }
        }
    }

    /**
     * category_names is read as a JSON object whose keys are matched against the app language;
     * e.g. {"en":"Fantasy"} with language "en" adds a "Fantasy" label that opens a book list. When
     * there is no entry for the language, the inflated label is dropped and nothing is added.
     * Callers check the string is non-empty before calling.
     */
    fun addCategoryTag(bookInfo: BookInfo) {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val labelNormal: View =
            inflater.inflate(R.layout.tv_label_new_style, findCachedView(R.id.ll_tag) as LinearLayout?, false)
        val tvName: TextView = labelNormal.findViewById(R.id.tv_title_home) as TextView
        // The TypeToken subclass carries the generic map type, which Gson cannot get from a class
        // literal.
        val typeToken: Type = TagMapTypeToken().getType()
        val category: HashMap<String, String> = GsonHolder.gson.fromJson(bookInfo.category_names, typeToken)
        val name = category[AppHelper.getAppLanguage()]
        if (!TextUtils.isEmpty(name)) {
            labelNormal.setOnClickListener(BookListClickListener(this@SimilarBookCardView, bookInfo, name))
            tvName.text = name
            (findCachedView(R.id.ll_tag) as LinearLayout).addView(labelNormal)
        }
    }

    /**
     * Requests recommendations for bookId. A reply is used only if bookId still equals
     * currentBookId: paging from book 5 to book 9 before book 5's reply arrives drops that reply,
     * and only book 9's fills the row. An empty reply also leaves the row unchanged.
     */
    fun loadSimilarBooks(bookId: Long) {
        AppHelper.getSingleton().getBookService().getRecommendBooks(object : Callback2<List<BookInfo>> {
            override fun onSuccess(o: List<BookInfo>?) {
                if (bookId != currentBookId) {
                    return
                }
                val books = o as List<BookInfo>?
                if (findCachedView(R.id.tv_title2_scoll) != null) {
                    if (CollectionUtils.isEmpty(books)) {
                        return
                    }
                    if (similarAdapter == null) {
                        similarAdapter = HorizonBookAdapter(context, vip)
                    }
                    // The listener is rebuilt on each reply so a tap opens the list from this
                    // reply.
                    similarAdapter?.listener = BookItemClickListener(this@SimilarBookCardView, books)
                    // Adding the spacing decoration only when none exists keeps later replies from
                    // stacking gaps.
                    if ((findCachedView(R.id.rv_similar) as RecyclerView).getItemDecorationCount() <= 0) {
                        (findCachedView(R.id.rv_similar) as RecyclerView).addItemDecoration(
                            HorizontalSpacingDecoration(
                                context.getResources().getDimension(R.dimen.dp_20).toInt(),
                                context.getResources().getDimension(R.dimen.dp_16).toInt()
                            )
                        )
                    }
                    if (layoutManager == null) {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        (findCachedView(R.id.rv_similar) as RecyclerView).setLayoutManager(layoutManager)
                    }
                    // The adapter is set again on each reply, so the row rebinds from the new
                    // books.
                    similarAdapter?.books = books
                    (findCachedView(R.id.rv_similar) as RecyclerView).setAdapter(similarAdapter)
                    (findCachedView(R.id.rv_similar) as RecyclerView).setNestedScrollingEnabled(false)
                }
            }

            override fun onError(code: Int, s: String?) {
                if (context == null) {
                    return
                }
            }
        }, 10, -1L, bookId)
    }

    /**
     * Rebuilds ll_tag for one book. Without tag items, only the category label is shown, and only
     * if category_names is set. With tag items, the order is a "similar features" caption, the
     * tags with is_point 1, the category label, then the tags with is_point 0. E.g. A(1), B(0),
     * C(1) plus a category gives caption, A, C, category, B. Tags with any other is_point value
     * are not shown.
     */
    fun refreshTags(bookInfo: BookInfo) {
        val tagsData = bookInfo.book_tag_items
        // Every branch clears ll_tag, so the previous book's tags never remain.
        if (tagsData == null || tagsData.size == 0) {
            if (!TextUtils.isEmpty(bookInfo.category_names)) {
                (findCachedView(R.id.ll_tag) as LinearLayout).removeAllViews()
                addCategoryTag(bookInfo)
            } else {
                (findCachedView(R.id.ll_tag) as LinearLayout).removeAllViews()
            }
        } else {
            (findCachedView(R.id.ll_tag) as LinearLayout).removeAllViews()
            // -2 is WRAP_CONTENT for both width and height.
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(-2, -2)
            params.rightMargin = resources.getDimension(R.dimen.dp_10).toInt()
            params.gravity = Gravity.CENTER
            val tvSimilar: TextView = TextView(context)
            tvSimilar.text = resources.getString(R.string.similar_features)
            tvSimilar.textSize = 12f
            tvSimilar.gravity = Gravity.CENTER
            val layoutParams = tvSimilar.getLayoutParams()
            val marginParams = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
            tvSimilar.setTextColor(ContextCompat.getColor(context, R.color.color_text_t2))
            (findCachedView(R.id.ll_tag) as LinearLayout).addView(tvSimilar, params)
            for (tagInfo in tagsData.filter { it.is_point == 1 } ) {
                addTagView(tagInfo)
            }
            if (!TextUtils.isEmpty(bookInfo.category_names)) {
                addCategoryTag(bookInfo)
            }
            for (tagInfo in tagsData.filter { it.is_point == 0 } ) {
                addTagView(tagInfo)
            }
        }
    }

    /**
     * The label is bound in any case but is added only when tag_name is non-empty.
     */
    fun addTagView(tagInfo: BookTagInfo) {
        val tagView = NewStyleTagLabel(context)
        tagView.bindTagInfo(tagInfo, false)
        if (!TextUtils.isEmpty(tagInfo.tag_name)) {
            (findCachedView(R.id.ll_tag) as LinearLayout).addView(tagView)
        }
    }

    /**
     * One pager page per shelf book. A non-null convertView is reused, so every text, image and
     * listener is set again on each call.
     */
    inner class BookPagerAdapter(private val context: Context) : RecyclingPagerAdapter() {

        val books: MutableList<BookInfo> = ArrayList()

        override fun getCount(): Int = books.size

        override fun getView(position: Int, convertView: View?, container: ViewGroup?): View? {
            val bookInfo = books[position]
            val view = convertView
                ?: LayoutInflater.from(this@SimilarBookCardView.getContext()).inflate(R.layout.item_discover_similar_scroll, null)
            view.setTag(position)

            val ivIcon = view.findViewById<AppCompatImageView>(R.id.iv_img)
            val tvNmae = view.findViewById<TextView>(R.id.tv_name)
            val tvAuthor = view.findViewById<TextView>(R.id.tv_author)
            val tvProgress = view.findViewById<TextView?>(R.id.tv_progree)

            if (tvNmae != null) {
                tvNmae.text = bookInfo.book_name
            }
            if (tvAuthor != null) {
                tvAuthor.text = bookInfo.author_nick_name
            }

            // Page 0, the first shelf book, gets a fixed caption. Other pages format
            // last_read_chapter_number into similar_read_chapter, e.g. 12 into that string's
            // placeholder.
            if (position == 0) {
                if (tvProgress != null) {
                    tvProgress.text = this@SimilarBookCardView.getResources().getString(R.string.similar_you_book)
                }
            } else {
                val readChapter = this@SimilarBookCardView.getResources().getString(R.string.similar_read_chapter)
                val format = String.format(readChapter, bookInfo.last_read_chapter_number)
                if (tvProgress != null) {
                    tvProgress.text= format
                }
            }

            // Without a session token, the cover thumb URL is not resolved and no cover address is
            // passed to the loader.
            val coverUrl = if (StringHelper.getSessionToken() != null) {
                app.account.ui.AppHelper.utils
                    .toAbsoluteUrl(bookInfo.book_cover_thumb)
            } else {
                ""
            }
            if (ivIcon != null) {
                val dimension = this@SimilarBookCardView.getContext().getResources().getDimension(R.dimen.dp_6).toInt()
                val imageLoader = ImageLoader.loadRounded(this@SimilarBookCardView.getContext(), coverUrl, dimension)
                imageLoader.into(ivIcon)
            }
            // The listener carries this page's position, so a tap knows which page it came from.
            view.setOnClickListener(SimilarPageClickListener(this@SimilarBookCardView, position))
            return view
        }
    }

    /**
     * Returns null when the id is not in this view's hierarchy. Callers that cast to a non-null
     * type assume the view exists.
     */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * Anonymous TypeToken subclass that keeps the HashMap<String?, String?> type argument at
     * runtime, for addCategoryTag's fromJson call.
     */
    class TagMapTypeToken : TypeToken<HashMap<String?, String?>?>()

    companion object {

        const val DEFAULT_INDEX: Int = 0
    }
}
