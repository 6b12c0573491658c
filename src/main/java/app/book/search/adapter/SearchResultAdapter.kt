/*
 * Binds a mixed search-result list to three row layouts: author rows (an author header plus one
 * book), plain book rows, and a guess-you-like row holding a horizontal list. The class of each
 * element in items picks the view type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it from the same element. Shared state is items, keyword and listener:
 * keyword drives highlighting and tag ordering in every bind, so it should be set before the list
 * is refreshed. Click handling is delegated to listener objects built with this adapter, the bound
 * data and its position.
 */
package app.book.search.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.image.ImageLoader
import app.novel.book.comment.HorizontalSpacingDecoration
import com.cylerix.android.novel.account.view.CircleImageView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.utils.views.FlowLayout
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.book.booksearch.entity.SearchRecommendLocalInfo
import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo
import java.util.Locale

/**
 * Holders are reused across positions, so each bind resets every view it touches (visibility,
 * children, click listeners) rather than relying on what the holder showed before.
 */
class SearchResultAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type ids returned by getItemViewType and checked in onCreateViewHolder; both sides must
     * agree for a holder to match its data.
     */
    val TYPE_AUTHOR = 1
    val TYPE_BOOK = 2
    val TYPE_GUESS_LIKE = 3
    /**
     * Heterogeneous rows; the runtime class of each element, not its index, decides which layout
     * is used.
     */
    var items: MutableList<Any> = ArrayList()
    @JvmField var listener: OnItemClickListener? = null
    /**
     * Matched case-insensitively against tag names and passed to highlightKeyword; empty by
     * default.
     */
    var keyword: String = ""

    override fun getItemCount(): Int = items.size

    /**
     * Any element that is not one of the three known classes is treated as a book row, mirroring
     * the fallback in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is SearchResultLocalInfo -> TYPE_AUTHOR
            is BookInfo -> TYPE_BOOK
            is SearchRecommendLocalInfo -> TYPE_GUESS_LIKE
            else -> TYPE_BOOK
        }
    }

    override fun onBindViewHolder(vh: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        val utils = AppHelper.utils
        if (vh is AuthorViewHolder) {
            // The cast only yields null when the element itself is null, in which case binding is
            // skipped.
            val info = data as SearchResultLocalInfo? ?: return
            val authorInfo = info.authorLocalInfoTemp
            //ly_author_head  作者基本信息
            if (authorInfo == null) {
                vh.lyAuthorHead.visibility = View.GONE
            } else {
                vh.lyAuthorHead.visibility = View.VISIBLE
                val avatar = authorInfo.avatar
                // An empty or null avatar path is passed as null instead of being turned into an
                // absolute URL.
                vh.ivPortrait.setAvatar(
                    if (avatar.isNullOrEmpty()) null else utils.toAbsoluteUrl(
                        avatar
                    ), authorInfo.pen_name, false, authorInfo.id
                )
                vh.tvAuthorName.text =
                    utils.highlightKeyword(
                        authorInfo.pen_name,
                        keyword,
                        ContextCompat.getColor(vh.itemView.context, R.color.color_text_t6),
                        false
                    )
                // Set on each bind so a reused holder points at the current author, not the one it
                // last showed.
                vh.lyAuthorHead.setOnClickListener(SearchAuthorClickListener(vh, authorInfo))
            }
            vh.authorBottomLine.visibility =
                if (info.isLineShow) View.VISIBLE else View.GONE

            //book_content 书籍信息部分
            vh.tagLayout.setMaxLine(1)
            ImageLoader.loadRounded(
                vh.itemView.context, utils.toAbsoluteUrl(info.book_cover_thumb),
                vh.itemView.context.resources.getDimension(R.dimen.dp_6).toInt(),

                ).into(vh.ivCover)
            // Tags are regrouped with is_point == 1 first and is_point == 0 after; a tag with any
            // other is_point value appears in neither list and is dropped.
            val pointList = info.book_tag_items?.filter { it.is_point == 1 }
            val commonList = info.book_tag_items?.filter { it.is_point == 0 }
            val labelList = ArrayList<Any>()
            if (pointList != null) {
                labelList.addAll(pointList)
            }
            if (commonList != null) {
                labelList.addAll(commonList)
            }
            if (labelList.isNullOrEmpty()) {
                // Clearing is needed on both branches because the FlowLayout keeps child views
                // from the previous item this holder showed.
                vh.tagLayout.removeAllViews()
            } else {
                vh.tagLayout.removeAllViews()
                for (label in labelList) {
                    val tag = label as? BookTagInfo
                    if (tag != null) {
                        // Tags with a null or empty name get no chip.
                        if (TextUtils.isEmpty(tag.tag_name)) {
                            continue
                        }
                        val childView = LayoutInflater.from(vh.itemView.context).inflate(
                            R.layout.view_hot_small_label,
                            vh.tagLayout,
                            false
                        ) as ViewGroup
                        val tag_flow = childView.findViewById<TextView>(R.id.tvTagHot)
                        val iv_tag_red = childView.findViewById<ImageView>(R.id.ivTagHot)
                        tag_flow.text =
                            utils.highlightKeyword(
                                tag.tag_name,
                                keyword,
                                ContextCompat.getColor(
                                    vh.itemView.context,
                                    R.color.color_text_t6
                                ),
                                false
                            )
                        childView.setOnClickListener(BookTagClickListener(vh, tag))
                        iv_tag_red.visibility =
                            if (tag.is_point == 1) View.VISIBLE else View.GONE
                        // A tag whose name contains the keyword is inserted at index 0, so matches
                        // end up first in reverse order of appearance. Example: A (point), B and C
                        // (both matching) give C, B, A. An empty keyword matches every name since
                        // indexOf("") is 0, which reverses the whole list.
                        if (tag.tag_name.lowercase(Locale.getDefault())
                                .indexOf(keyword.lowercase(Locale.getDefault())) != -1
                        ) {
                            vh.tagLayout.addView(childView, 0)
                        } else {
                            vh.tagLayout.addView(childView)
                        }
                    }
                }
            }
            //添加免费标签
            val freeInt = utils.getBookTagIcon(info)
            // A value above zero is used as a drawable resource id; zero or less hides the badge.
            if (freeInt > 0) {
                vh.ivFree.visibility = View.VISIBLE
                vh.ivFree.setImageResource(freeInt)
            } else {
                vh.ivFree.visibility = View.GONE
            }
            vh.tvBookName.text =
                utils.highlightKeyword(
                    info.book_name,
                    keyword,
                    ContextCompat.getColor(vh.itemView.context, R.color.color_text_t6),
                    false
                )
            vh.tvAuthor.text = utils.highlightKeyword(
                info.author_nick_name,
                keyword,
                ContextCompat.getColor(vh.itemView.context, R.color.color_text_t6),
                false
            )

            // Runs after a 250 ms delay on the title view's message queue, after this bind has
            // returned, with the holder passed in; book rows do not schedule it.
            vh.tvBookName.postDelayed(SearchItemTextMaxLinesRunnable(vh), 250)

            // Only author rows have a description view; BookViewHolder has no tvDesc.
            vh.tvDesc.text = info.book_desc
            // read_count is widened to Float before formatCount builds the display text.
            vh.tvReadNum.text = utils.formatCount(info.read_count.toFloat())
            // The click listener captures this adapter, the item and the position at bind time.
            vh.itemView.setOnClickListener(SearchResultClickListener(this, info, position))
        } else if (vh is BookViewHolder) {
            //书籍条目
            //book_content 书籍信息部分
            val info = data as BookInfo? ?: return
            // Same tag, badge and title steps as the author row, minus the author header and
            // description.
            vh.tagLayout.setMaxLine(1)
            ImageLoader.loadRounded(
                vh.itemView.context, utils.toAbsoluteUrl(info.book_cover_thumb),
                vh.itemView.context.resources.getDimension(R.dimen.dp_6).toInt(),

                ).into(vh.ivCover)
            val pointList = info.book_tag_items?.filter { it.is_point == 1 }
            val commonList = info.book_tag_items?.filter { it.is_point == 0 }
            val labelList = ArrayList<Any>()
            if (pointList != null) {
                labelList.addAll(pointList)
            }
            if (commonList != null) {
                labelList.addAll(commonList)
            }
            if (labelList.isNullOrEmpty()) {
                vh.tagLayout.removeAllViews()
            } else {
                vh.tagLayout.removeAllViews()
                for (label in labelList) {
                    val tag = label as? BookTagInfo
                    if (tag != null) {
                        if (TextUtils.isEmpty(tag.tag_name)) {
                            continue
                        }
                        val childView = LayoutInflater.from(vh.itemView.context).inflate(
                            R.layout.view_hot_small_label,
                            vh.tagLayout,
                            false
                        ) as ViewGroup
                        val tag_flow = childView.findViewById<TextView>(R.id.tvTagHot)
                        val iv_tag_red = childView.findViewById<ImageView>(R.id.ivTagHot)
                        tag_flow.text =
                            utils.highlightKeyword(
                                tag.tag_name,
                                keyword,
                                ContextCompat.getColor(
                                    vh.itemView.context,
                                    R.color.color_text_t6
                                ),
                                false
                            )
                        // Book rows use BookTagHolderClickListener for chips, whereas author rows
                        // use BookTagClickListener.
                        childView.setOnClickListener(BookTagHolderClickListener(vh, tag))
                        iv_tag_red.visibility =
                            if (tag.is_point == 1) View.VISIBLE else View.GONE
                        if (tag.tag_name.lowercase(Locale.getDefault())
                                .indexOf(keyword.lowercase(Locale.getDefault())) != -1
                        ) {
                            vh.tagLayout.addView(childView, 0)
                        } else {
                            vh.tagLayout.addView(childView)
                        }
                    }
                }
            }
            //添加免费标签
            val freeInt = utils.getBookTagIcon(info)
            if (freeInt > 0) {
                vh.ivFree.visibility = View.VISIBLE
                vh.ivFree.setImageResource(freeInt)
            } else {
                vh.ivFree.visibility = View.GONE
            }
            vh.tvBookName.text =
                utils.highlightKeyword(
                    info.book_name,
                    keyword,
                    ContextCompat.getColor(vh.itemView.context, R.color.color_text_t6),
                    false
                )
            vh.tvAuthor.text = utils.highlightKeyword(
                info.author_nick_name,
                keyword,
                ContextCompat.getColor(vh.itemView.context, R.color.color_text_t6),
                false
            )
            vh.tvReadNum.text = utils.formatCount(info.read_count.toFloat())
            vh.itemView.setOnClickListener(SearchBookClickListener(this, info, position))
        } else if (vh is GuessLikeViewHolder) {
            //猜你喜欢
            val info = data as SearchRecommendLocalInfo? ?: return
            val list = info.recommendList
            // With no recommendations the method returns early, so the inner list and refresh
            // button keep whatever the reused holder was given last.
            if (list.isNullOrEmpty()) return
            // A new inner adapter and layout manager are created on every bind of this row.
            val similarAdapter = SimilarBookAdapter(vh.itemView.context, list)
            vh.guessLikeList.layoutManager =
                LinearLayoutManager(vh.itemView.context, RecyclerView.HORIZONTAL, false)
            // The decoration is added only once per holder; adding it on each bind would stack
            // spacing every time the holder is reused.
            if (vh.guessLikeList.itemDecorationCount <= 0) {
                vh.guessLikeList.addItemDecoration(
                    HorizontalSpacingDecoration(
                        vh.itemView.context.resources.getDimension(R.dimen.dp_20).toInt(),
                        vh.itemView.context.resources.getDimension(R.dimen.dp_16).toInt()
                    )
                )
            }
            vh.guessLikeList.adapter = similarAdapter
            // The inner adapter's listener gets this adapter, the recommendation list and the
            // outer row position.
            similarAdapter.listener = SimilarBooksData(this, list, position)
            //刷新按钮点击
            vh.ivRefresh.setOnClickListener(ClearSearchResultClickListener(this))
        }
    }

    /**
     * Unknown type ids fall back to a book holder, matching getItemViewType's default branch.
     */
    override fun onCreateViewHolder(vg: ViewGroup, type: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        if (type == TYPE_AUTHOR) {
            //author
            viewHolder = AuthorViewHolder(vg)
        } else if (type == TYPE_BOOK) {
            //book
            viewHolder = BookViewHolder(vg)
        } else if (type == TYPE_GUESS_LIKE) {
            //guess like
            viewHolder = GuessLikeViewHolder(vg)
        } else {
            //book
            viewHolder = BookViewHolder(vg)
        }
        return viewHolder
    }

    /**
     * Inflated with attachToRoot false, as RecyclerView adds the row itself; all views are looked
     * up once here and reused on every bind.
     */
    inner class AuthorViewHolder(vg: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(vg.context).inflate(
            R.layout.item_search_result_type_author,
            vg,
            false
        )
    ) {
        // author holder
        var lyAuthorHead: ViewGroup = itemView.findViewById(R.id.lyAuthorHead)
        var ivPortrait: CircleImageView = itemView.findViewById(R.id.ivPortrait)
        var tvAuthorName: TextView = itemView.findViewById(R.id.tvAuthorName)
        /**
         * Looked up but not touched by onBindViewHolder.
         */
        val ivAuthorMore: ImageView = itemView.findViewById(R.id.ivAuthorMore)
        /**
         * Shown or hidden per item from isLineShow.
         */
        var authorBottomLine: View = itemView.findViewById(R.id.authorBookResultBottomLine)
        // book holder
        var ivCover: ImageView = itemView.findViewById(R.id.image)
        /**
         * Exposed as a plain field for Java callers.
         */
        @JvmField var tvBookName: TextView = itemView.findViewById(R.id.bookName)
        var tvAuthor: TextView = itemView.findViewById(R.id.novelAuthor)
        var tvReadNum: TextView = itemView.findViewById(R.id.tvHotReadNum)
        @JvmField var tvDesc: TextView = itemView.findViewById(R.id.bookDesc)
        /**
         * Rebuilt on each bind: cleared, capped with setMaxLine(1), then refilled with tag chips.
         */
        var tagLayout: FlowLayout = itemView.findViewById(R.id.novel_label)
        var ivFree: ImageView = itemView.findViewById<ImageView>(R.id.iv_free)
    }

    /**
     * Same book views as the author holder, without the author header and description.
     */
    inner class BookViewHolder(vg: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(vg.context).inflate(
            R.layout.item_search_result_type_book,
            vg,
            false
        )
    ) {
        // book holder
        var ivCover: ImageView = itemView.findViewById(R.id.image)
        @JvmField var tvBookName: TextView = itemView.findViewById(R.id.bookName)
        var tvAuthor: TextView = itemView.findViewById(R.id.novelAuthor)
        var tvReadNum: TextView = itemView.findViewById(R.id.tvHotReadNum)
        var tagLayout: FlowLayout = itemView.findViewById(R.id.novel_label)
        var ivFree: ImageView = itemView.findViewById<ImageView>(R.id.iv_free)
    }

    /**
     * Hosts a nested horizontal RecyclerView whose adapter, layout manager and decoration are set
     * during bind.
     */
    inner class GuessLikeViewHolder(vg: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(vg.context).inflate(
            R.layout.item_search_result_type_guess_like,
            vg,
            false
        )
    ) {
        var ivRefresh: ImageView = itemView.findViewById(R.id.ivGuessLikeRefresh)
        var guessLikeList: RecyclerView = itemView.findViewById(R.id.searchGuessLikeRecyclerView)
    }

    /**
     * Callback carrying a row's data, typed Any? since rows are of mixed classes, and its
     * position.
     */
    interface OnItemClickListener {
        fun onItemClick(data: Any?, position: Int)
    }
}
