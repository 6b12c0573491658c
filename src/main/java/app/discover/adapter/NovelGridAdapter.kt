/*
 * Shows a grid of books: a rounded cover, name, first tag as a category line, and a watermark.
 * Each cell tap goes to an ItemJumpClickListener built with this adapter and the cell's position.
 * books may be null, which gives an empty grid.
 */
package app.discover.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.image.ImageLoader
import com.cylerix.android.novel.common.widget.CoverImageView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo

open class NovelGridAdapter(private val context: Context, private val nightMode: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var listener: NovelGridItemListener? = null
    /**
     * Replacing this does not refresh the grid by itself; callers must notify.
     */
    var books: List<BookInfo>? = null

    override fun getItemCount() = books?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bookInfo = books?.get(position)
        val vh = holder as NovelGridViewHolder
        // A null entry leaves the holder as last bound, so a recycled cell keeps its previous
        // book.
        if (bookInfo != null) {
            ImageLoader.loadRounded(context, AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb), context.resources.getDimension(R.dimen.dp_2).toInt()).into(vh.coverView)
            vh.nameView.text = bookInfo.book_name
            AppHelper.utils.applyVipTextColor1(vh.nameView, context, nightMode)

            // Only the first tag is used. With no tags, category is null and the text is hidden
            // below.
            val category = bookInfo.book_tag_items?.getOrNull(0)?.tag_name
            // The color depends on the first tag's is_point. applyVipTextColor2 runs after this,
            // so any color it sets takes effect last.
            if (bookInfo.book_tag_items?.getOrNull(0)?.is_point == 1) {
                vh.categoryView.setTextColor(vh.itemView.context.resources.getColor(R.color.color_bg_c8_3))
            }else {
                vh.categoryView.setTextColor(vh.itemView.context.resources.getColor(R.color.color_text_t3))
            }
            vh.categoryView.text = category
            AppHelper.utils.applyVipTextColor2(vh.categoryView, context, nightMode)
            // INVISIBLE rather than GONE keeps the cell height the same with or without a
            // category.
            vh.categoryView.visibility = if (TextUtils.isEmpty(category)) View.INVISIBLE else View.VISIBLE
            // source 3 hides the watermark and every other value shows it; both branches are set
            // because holders are recycled.
            if (bookInfo.source == 3){
                vh.watermarkView.visibility = View.GONE
            }else{
                vh.watermarkView.visibility = View.VISIBLE
            }
            // The position is captured at bind time, so the listener is rebuilt on each bind.
            vh.itemView.setOnClickListener(ItemJumpClickListener(this,position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_discover_novel_grid, parent, false)
        return NovelGridViewHolder(itemView)
    }

    interface NovelGridItemListener {
        fun onNovelGridItemClick(position: Int)
    }

    class NovelGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var coverView = itemView.findViewById<CoverImageView>(R.id.novelImg)
        var watermarkView = itemView.findViewById<View>(R.id.watermark)
        var imageLayout = itemView.findViewById<View>(R.id.imgBaseLayout)
        var nameView = itemView.findViewById<TextView>(R.id.novelName)
        val categoryView = itemView.findViewById<TextView>(R.id.tvCategory)

        init{
            // Set once per holder, since the cover view is kept when the holder is recycled.
            coverView.useRatio = true
        }
    }
}
