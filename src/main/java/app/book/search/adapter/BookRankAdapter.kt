/*
 * Renders a ranking list of BookInfo entries from item_search_book_rank. Each row shows cover,
 * title, author, read count, up to two tag labels and a rank marker derived from the row position.
 * The caller fills books in rank order and supplies listener. Each bind rebuilds the label order
 * and the rank marker for that position. A tap hands both the position and the bound BookInfo back
 * through OnRankClickListener.
 */
package app.book.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.image.ImageLoader
import app.util.StringHelper
import com.cylerix.android.novel.common.view.SearchLabelView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfo

class BookRankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var listener: OnRankClickListener? = null
    @JvmField
    var books: MutableList<BookInfo> = mutableListOf()

    interface OnRankClickListener {
        // data is declared nullable, but this adapter passes the bound entry from books.
        fun onItemClick(position: Int, data: BookInfo?)
    }

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RankViewHolder
        val data = books[position]
        if (data != null) {
            holder.hotReadNum.text = AppHelper.utils.formatCount(data.read_count.toFloat())

            // Point tags come first, then the remaining tags
            val points: ArrayList<BookTagInfo>? = data.book_tag_items?.filter {
                it.is_point == 1
            }?.toCollection(ArrayList())
            val flags: ArrayList<BookTagInfo>? = data.book_tag_items?.filter {
                it.is_point == 0
            }?.toCollection(ArrayList())
            // Tags whose is_point is neither 1 nor 0 are dropped. Example: items a(0), b(1), c(0)
            // give showLabels [b, a, c], so labelOne shows b and labelTwo shows a; a null
            // book_tag_items leaves showLabels empty and hides both labels.
            val showLabels = ArrayList<BookTagInfo>()
            if (points != null) {
                showLabels.addAll(points)
            }
            if (flags != null) {
                showLabels.addAll(flags)
            }
            if (showLabels.isNotEmpty()) {
                holder.labelOne.setBackgroud(showLabels[0])
            } else {
                holder.labelOne.visibility = View.GONE
            }
            if (showLabels.size > 1) {
                holder.labelTwo.setBackgroud(showLabels[1])
            } else {
                holder.labelTwo.visibility = View.GONE
            }


            ImageLoader.loadRounded(
                holder.itemView.context,
                AppHelper.utils.toAbsoluteUrl(data.book_cover_thumb),
                StringHelper.getDimen(holder.itemView, R.dimen.dp_6).toInt()
            ).into(holder.coverView)
            holder.nameView.text = data.book_name
            holder.authorView.text = data.author_nick_name

            // The first three positions show a badge image and hide the number. From position 3
            // onward the badge is hidden and the number shown is position + 1, so position 3
            // displays 4. Both views are set in every branch, so a recycled row does not keep the
            // other state.
            when (position) {
                0 -> {
                    holder.rankBadge.visibility = View.VISIBLE
                    holder.rankBadge.setImageResource(R.drawable.ranking1)
                    holder.rankNumber.visibility = View.GONE
                }
                1 -> {
                    holder.rankBadge.visibility = View.VISIBLE
                    holder.rankBadge.setImageResource(R.drawable.ranking2)
                    holder.rankNumber.visibility = View.GONE
                }
                2 -> {
                    holder.rankBadge.visibility = View.VISIBLE
                    holder.rankBadge.setImageResource(R.drawable.ranking3)
                    holder.rankNumber.visibility = View.GONE
                }
                else -> {
                    holder.rankBadge.visibility = View.GONE
                    holder.rankNumber.visibility = View.VISIBLE
                    holder.rankNumber.text = "${position + 1}"
                }
            }

            // data is captured per bind, so the listener receives the entry this row was bound
            // with.
            holder.itemView.setOnClickListener {
                listener?.onItemClick(position, data)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_book_rank, parent, false)
        return RankViewHolder(view)
    }

    inner class RankViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val coverView: ImageView = view.findViewById(R.id.image)

        val nameView: TextView = view.findViewById(R.id.bookName)

        val authorView: TextView = view.findViewById(R.id.authorName)

        val rankBadge: ImageView = view.findViewById(R.id.rankBg)

        val rankNumber: TextView = view.findViewById(R.id.rankNum)

        val labelOne: SearchLabelView = view.findViewById(R.id.tv_label)

        val labelTwo: SearchLabelView = view.findViewById(R.id.tv_label2)

        val hotReadNum: TextView = view.findViewById(R.id.tvHotReadNum)
    }
}
