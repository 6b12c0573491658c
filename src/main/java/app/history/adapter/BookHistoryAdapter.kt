/*
 * Lists the user's reading history with one item_book_history row per BookInfo in books, and an
 * edit mode that shows a check marker on each row. Binding fills the cover, title, chapter
 * progress, last chapter name and a relative read time, and marks the check view selected when the
 * book is in selectedBooks. The fields are @JvmField so Java callers read and write them directly,
 * and a change to editMode or selectedBooks shows only after the rows are rebound. Row clicks go
 * to a BookItemClickListener, which is given this adapter, the book and its position.
 */
package app.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.TimeConstants
import app.image.ImageLoader
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import java.text.SimpleDateFormat
import java.util.Date

class BookHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var listener: Listener? = null

    @JvmField var books: MutableList<BookInfo> = mutableListOf()
    @JvmField var editMode: Boolean = false
    @JvmField var selectedBooks: MutableList<BookInfo> = mutableListOf()

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as HistoryViewHolder
        // A position at or past the end binds nothing, so the row keeps whatever content it showed
        // before.
        if (position < books.size) {
            val bookInfo = books[position]

            if (editMode) {
                holder.checkBox.visibility = View.VISIBLE
            } else {
                holder.checkBox.visibility = View.GONE
            }
            // Selection is checked with contains, so it follows BookInfo's equals, and the marker
            // shows it through isSelected.
            holder.checkBox.isSelected = selectedBooks.contains(bookInfo)

            ImageLoader.loadRounded(holder.itemView.context, app.account.ui.AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb), holder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_6)).into(holder.cover)
            holder.title.setText(bookInfo.book_name)
            // A zero or negative chapter number shows as 0: with 120 chapters, -1 reads 0/120 and
            // 15 reads 15/120.
            if (bookInfo.last_read_chapter_number <= 0) {
                holder.progressText.text = "0/" + bookInfo.chapter_count
            } else {
                holder.progressText.text = bookInfo.last_read_chapter_number.toString() + "/" + bookInfo.chapter_count
            }
            holder.chapterTitle.text = bookInfo.chapter_name
            holder.timeText.text = calculatePassedDays(holder.timeText.context, bookInfo.last_read_time)

            holder.itemView.setOnClickListener(BookItemClickListener(this, bookInfo, position))
        }

    }

    /**
     * Turns a last-read timestamp into a label: empty for a time in the future or not positive,
     * the today string under one dayMillis, a days-ago string up to 7 whole days, and an
     * MM-dd-yyyy date after that.
     */
    private fun calculatePassedDays(context: Context, value: Long): String {
        var lastReadTime = value
        // Timestamps given in seconds are converted to milliseconds
        if (lastReadTime < 1000000000000L) {
            lastReadTime *= 1000L
        }
        val currentTime = System.currentTimeMillis()
        if (lastReadTime > currentTime || lastReadTime <= 0) {
            return ""
        }
        val passedTime: Long = currentTime - lastReadTime
        if (passedTime < TimeConstants.dayMillis) {
            return context.getString(R.string.viewed_txt_today)
        }
        // Integer division drops the remainder, so 3.5 days gives 3. Exactly 7 days still gets the
        // relative label, because only a value above 7 switches to a date.
        val passedDays = passedTime / TimeConstants.dayMillis
        if (passedDays > 7) {
            return SimpleDateFormat("MM-dd-yyyy").format(Date(lastReadTime))
        }
        return context.getString(R.string.viewed_txt_date, passedDays.toString())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_book_history, parent, false))
    }

    inner class HistoryViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val cover = itemView.findViewById<ImageView>(R.id.image)
        val title = itemView.findViewById<TextView>(R.id.bookName)
        val checkBox = itemView.findViewById<View>(R.id.bookCheck)
        val chapterTitle = itemView.findViewById<TextView>(R.id.novelRecentTitle)
        val progressText = itemView.findViewById<TextView>(R.id.novelProgressNum)
        val timeText = itemView.findViewById<TextView>(R.id.recentReadTime)
    }

    interface Listener {
        fun onItemClick(position: Int)
        fun onSelectAllChanged(selectedAll: Boolean)
    }

}
