/*
 * Binds a list of BookInfo entries into ranking cards for a RecyclerView. onCreateViewHolder
 * inflates one card layout and RankingViewHolder caches its child views. onBindViewHolder then
 * fills the cover, name, author, read count, watermark and rank badge from items at the given
 * position. The caller sets items and listener. compact is read on every bind, so it changes how
 * text colours and the card background are applied.
 */
package app.discover.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.image.ImageLoader
import app.sdk.common.ViewHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo

class RankingAdapter(private var context: Context, var compact: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null is treated as an empty list, so getItemCount returns 0 and nothing is bound until a
     * list is assigned.
     */
    var items: List<BookInfo>? = null
    /**
     * Set by callers that want the clicked position. onBindViewHolder passes this adapter and the
     * position to JumpClickListener, and JvmField exposes the property as a plain Java field.
     */
    @JvmField var listener: OnItemClickListener? = null
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items?.get(position)
        // The cast holds because onCreateViewHolder only ever returns a RankingViewHolder.
        val vh = holder as RankingViewHolder
        if (item != null) {
            ImageLoader
                    .loadRounded(context, AppHelper.utils.toAbsoluteUrl(item?.book_cover_thumb), context.resources.getDimension(R.dimen.dp_2).toInt())
                    .into(vh.coverImage)
            vh.nameText.text = item.book_name
            AppHelper.utils.applyVipTextColor1(vh.nameText, context, compact)
            vh.authorText.text = item.author_nick_name
            AppHelper.utils.applyVipTextColor2(vh.authorText, context, compact)
            if (compact){
                vh.parentLayout.setBackgroundResource(0)
            }
            // Adding 0.0f promotes read_count to Float before formatCount turns it into display
            // text.
            vh.readCountText.text = AppHelper.utils.formatCount(0.0f + item.read_count)
            AppHelper.utils.applyVipTextColor2(vh.readCountText, context, compact)
            // The watermark is hidden only when source equals 3 and is shown for any other value.
            // It is set on every bind because holders are recycled.
            vh.watermarkView.visibility = if (item.source == 3) View.GONE else View.VISIBLE
            vh.itemView.setOnClickListener(JumpClickListener(this, position))
            // The first three positions get their own badge drawables with the number hidden. From
            // position 3 onward ranking4 is used with a 1-based number, so position 3 shows "4".
            when (position) {
                0 -> {
                    vh.rankingImage.setBackgroundResource(R.drawable.ranking1)
                    vh.rankingText.visibility = View.GONE
                }
                1 -> {
                    vh.rankingImage.setBackgroundResource(R.drawable.ranking2)
                    vh.rankingText.visibility = View.GONE
                }
                2 -> {
                    vh.rankingImage.setBackgroundResource(R.drawable.ranking3)
                    vh.rankingText.visibility = View.GONE
                }
                else -> {
                    vh.rankingImage.setBackgroundResource(R.drawable.ranking4)
                    vh.rankingText.visibility = View.VISIBLE
                    vh.rankingText.text = (position + 1).toString()
                }
            }
            // The last card stretches to the screen width minus dp_20, while every other card is
            // fixed at dp_249. Both branches set the width, so a recycled holder never keeps the
            // last card's width.
            if (position == items!!.size - 1) {
                vh.itemView.layoutParams.width = ViewHelper.getScreenWidth() - context.resources.getDimension(R.dimen.dp_20).toInt()
            } else {
                vh.itemView.layoutParams.width = context.resources.getDimension(R.dimen.dp_249).toInt()
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(pos : Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_discover_novel_ranking_grid, parent, false)
        return RankingViewHolder(view)
    }

    /**
     * Looks up every child view once when the holder is created, so binding does not search the
     * view tree again.
     */
    class RankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView = itemView.findViewById(R.id.novelImg)
        val nameText: TextView = itemView.findViewById(R.id.novelName)
        val authorText: TextView = itemView.findViewById(R.id.tv_author_name)
        val readCountText: TextView = itemView.findViewById(R.id.tvReadCount)
        val watermarkView: View = itemView.findViewById(R.id.watermark)
        val parentLayout = itemView.findViewById<ViewGroup>(R.id.lyParent)
        val rankingImage: ImageView = itemView.findViewById(R.id.iv_ranking)
        val rankingText: TextView = itemView.findViewById(R.id.tv_ranking)
    }

}
