/*
 * Shows a ranked list of BookInfo entries in one row layout. Each row gets a rounded cover, name,
 * author, a serial-status label and a rank mark. The owner sets books and the optional listener,
 * and a row click reports that row's position and book to the listener.
 */
package app.novel.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.image.ImageLoader
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo

class RankBookAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read on every count and bind call. The adapter never sends change notifications itself.
     */
    var books: MutableList<BookInfo> = mutableListOf()
    /**
     * Optional; when it is null, row clicks do nothing.
     */
    @JvmField var listener: OnBookClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_book_rank, parent, false)
        return BookViewHolder(view)
    }

    override fun getItemCount(): Int = books.size

    /** The book at position, or null where the list has none there. */
    fun getItem(position: Int): BookInfo? = books.getOrNull(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only BookViewHolder.
        val viewHolder = holder as BookViewHolder
        val book = books[position]
        if (book != null) {
            ImageLoader.loadRounded(
                holder.itemView.context,
                AppHelper.utils.toAbsoluteUrl(book.book_cover_thumb), holder.itemView.context.resources.getDimension(
                    R.dimen.dp_4
                ).toInt()
            )
                .into(viewHolder.cover)
            viewHolder.name.text = book.book_name
            // A serial_status of 1 gives the ongoing text in color_text_t3. Any other value gives
            // the complete text in color_bg_c5.
            val statusTextId =
                if (book.serial_status == 1) R.string.book_txt_ongoing else R.string.book_txt_complete
            viewHolder.status.text = holder.itemView.context.getString(statusTextId)
            val statusTextColorId =
                if (book.serial_status == 1) R.color.color_text_t3 else R.color.color_bg_c5
            viewHolder.status.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    statusTextColorId
                )
            )
            viewHolder.author.text = book.author_nick_name
            // Rows 0 to 2 show a ranking drawable and hide the number. Later rows hide the
            // drawable and show the one-based rank, so position 4 shows 5.
            if (position == 0) {
                viewHolder.rankBg.isVisible = true
                viewHolder.rankBg.setImageResource(R.drawable.ranking1)
                viewHolder.rankNum.isVisible = false
            } else if (position == 1) {
                viewHolder.rankBg.isVisible = true
                viewHolder.rankBg.setImageResource(R.drawable.ranking2)
                viewHolder.rankNum.isVisible = false
            } else if (position == 2) {
                viewHolder.rankBg.isVisible = true
                viewHolder.rankBg.setImageResource(R.drawable.ranking3)
                viewHolder.rankNum.isVisible = false
            } else {
                viewHolder.rankBg.isGone = true
                viewHolder.rankNum.isVisible = true
                viewHolder.rankNum.text = "${position + 1}"
            }
            // The position is captured at bind time, so the listener reports the index the row had
            // when it was last bound.
            holder.itemView.setOnClickListener {
                listener?.onBookClick(position, book)
            }
        }
    }

    inner class BookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup is cast to a non-null type, so a layout that lacks one of these ids throws
         * when the holder is created.
         */
        val cover = itemView.findViewById<View>(R.id.image) as ImageView
        val name = itemView.findViewById<View>(R.id.bookName) as TextView
        val author = itemView.findViewById<View>(R.id.authorName) as TextView
        val status = itemView.findViewById<View>(R.id.novelStatus) as TextView
        val rankBg = itemView.findViewById<View>(R.id.rankBg) as ImageView
        val rankNum = itemView.findViewById<View>(R.id.rankNum) as TextView
    }

    /**
     * Implemented by the owner to react to a tapped row.
     */
    interface OnBookClickListener {
        fun onBookClick(position: Int, book: BookInfo)
    }

}
