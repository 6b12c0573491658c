/*
 * Shows newly recommended books in a RecyclerView using item_new_book_list rows. It binds rows
 * like RecommendBookAdapter, but rounds covers with dp_4 and shows a formatted read count where
 * that adapter shows a serial status. onCreateViewHolder caches the row views, and
 * onBindViewHolder fills them from books at the position and attaches a ClickPositionListener
 * holding this adapter and the position.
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

class RecommendNewBookAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var books = mutableListOf<BookInfo>()
    var listener: ItemClickListener? = null

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns this holder type.
        holder as RecommendNewBookViewHolder
        val bookInfo = books[position]
        // The cover URL is made absolute first, and the corner radius is the dp_4 dimension
        // truncated to whole pixels.
        ImageLoader.loadRounded(holder.itemView.context, AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb), holder.itemView.context.resources.getDimension(R.dimen.dp_4).toInt()).into(holder.cover)
        holder.title.setText(bookInfo.book_name)
        holder.author.setText(bookInfo.author_nick_name)
        // read_count is converted to Float and passed to AppHelper.utils.formatCount, and the
        // returned text is shown as is.
        holder.readCount.setText(AppHelper.utils.formatCount(bookInfo.read_count.toFloat()))
        holder.description.setText(bookInfo.book_desc)
        holder.itemView.setOnClickListener(ClickPositionListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecommendNewBookViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_new_book_list, parent, false))
    }

    inner class RecommendNewBookViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val cover = itemView.findViewById<ImageView>(R.id.image)
        val title = itemView.findViewById<TextView>(R.id.bookName)
        val author = itemView.findViewById<TextView>(R.id.novelAuthor)
        val readCount = itemView.findViewById<TextView>(R.id.tvReadCount)
        val description = itemView.findViewById<TextView>(R.id.bookDesc)

    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

}
