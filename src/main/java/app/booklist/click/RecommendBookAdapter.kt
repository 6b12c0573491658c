/*
 * Shows recommended books in a RecyclerView, one item_book_list row per entry of books.
 * onCreateViewHolder inflates a row and caches its views in the holder, and onBindViewHolder fills
 * them from the BookInfo at that position and attaches a PositionClickListener built from this
 * adapter and the position. books and listener are public mutable fields, and nothing here calls a
 * notify method, so callers must notify the adapter after changing the list.
 */
package app.booklist.click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.image.ImageLoader
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo

class RecommendBookAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var books = mutableListOf<BookInfo>()
    var listener: ItemClickListener? = null

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns RecommendBookViewHolder.
        holder as RecommendBookViewHolder
        val bookInfo = books[position]
        // The cover URL is made absolute first, and the corner radius is the dp_6 dimension
        // truncated to whole pixels.
        ImageLoader.loadRounded(holder.itemView.context, AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb), holder.itemView.context.resources.getDimension(R.dimen.dp_6).toInt()).into(holder.cover)
        holder.title.setText(bookInfo.book_name)
        holder.author.setText(bookInfo.author_nick_name)
        // serial_status 1 shows the ongoing label in color_text_t3, and any other value, including
        // 0, shows the complete label in color_bg_c5.
        holder.status.setText(if (bookInfo.serial_status == 1) holder.itemView.context.getString(R.string.book_txt_ongoing) else holder.itemView.context.getString(R.string.book_txt_complete))
        holder.status.setTextColor(if (bookInfo.serial_status == 1) holder.itemView.context.resources.getColor(R.color.color_text_t3) else holder.itemView.context.resources.getColor(R.color.color_bg_c5))
        holder.description.setText(bookInfo.book_desc)
        // The position is captured at bind time, so a click carries the index the row had when it
        // was last bound.
        holder.itemView.setOnClickListener(PositionClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecommendBookViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_book_list, parent, false))
    }

    inner class RecommendBookViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val cover = itemView.findViewById<ImageView>(R.id.image)
        val title = itemView.findViewById<TextView>(R.id.bookName)
        val author = itemView.findViewById<TextView>(R.id.novelAuthor)
        val status = itemView.findViewById<TextView>(R.id.novelStatus)
        val description = itemView.findViewById<TextView>(R.id.bookDesc)

    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

}
