/*
 * An adapter for category book rows that binds the same fields as the similar-books list and gives
 * each row a CategoryItemClickListener with its position. setBooks either replaces or appends a
 * page of books and then redraws all rows. The list is the caller's MutableList, so setBooks
 * changes that same list. listener is a public hook that takes a position and the book list.
 */
package app.novel.category

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.util.AppHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import java.text.DecimalFormat

class BookInfoAdapter(books: MutableList<BookInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var books: MutableList<BookInfo> = ArrayList()

    /**
     * When isFirst is true the rows are cleared before adding, so a first page replaces and later
     * pages append. An empty list with isFirst true empties the adapter.
     */
    fun setBooks(books: List<BookInfo>, isFirst: Boolean) {
        if (isFirst) {
            this.books.clear()
        }
        this.books.addAll(books)
        // This is a full redraw rather than a range insert, so appending also rebinds the existing
        // rows.
        notifyDataSetChanged()
    }

    /**
     * This runs after the ArrayList initializer, so the constructor's list replaces it and becomes
     * the list that setBooks clears and fills.
     */
    init {
        this.books = books
    }

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BookInfoViewHolder
        val bookInfo = books[position]
        viewHolder.bookName.text = bookInfo.book_name
        viewHolder.description.text = bookInfo.book_desc
        viewHolder.author.text = bookInfo.author_nick_name
        // Without a loaded config the cover URL stays an empty string.
        val cover =
            if (AppHelper.getSingleton().getConfigManager().getConfig() != null) app.account.ui.AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb) else ""
        ImageLoader.loadRounded(
            viewHolder.author.context,
            cover,
            viewHolder.author.context.resources.getDimension(R.dimen.dp_6).toInt()
        ).into(viewHolder.cover)

        val txtBuffer = StringBuffer()
        // A serial_status of 2 gives the complete label, and any other value gives the ongoing
        // label. The text reads "name | label" when an author name exists, or just "label" when it
        // does not.
        if (bookInfo.serial_status == 2) {
            if (TextUtils.isEmpty(bookInfo.author_nick_name)) {
                txtBuffer.append(viewHolder.author.context.resources.getString(R.string.book_txt_complete))
            } else {
                txtBuffer.append(bookInfo.author_nick_name)
                    .append(" | ")
                    .append(viewHolder.author.context.resources.getString(R.string.book_txt_complete))
            }
        } else {
            if (TextUtils.isEmpty(bookInfo.author_nick_name)) {
                txtBuffer.append(viewHolder.author.context.resources.getString(R.string.book_txt_ongoing))
            } else {
                txtBuffer.append(bookInfo.author_nick_name)
                    .append(" | ")
                    .append(viewHolder.author.context.resources.getString(R.string.book_txt_ongoing))
            }
        }

        viewHolder.author.text = txtBuffer.toString()

        // Counts above one million become millions with one decimal, for example 2,340,000 becomes
        // "2.3M ". Everything else becomes thousands, for example 1,200 becomes "1.2K ".
        if (bookInfo.read_count > 1_000_000) {
            viewHolder.readCount.text =
                "${DecimalFormat("0.0").format(bookInfo.read_count / 1_000_000.toDouble())}M "
        } else {
            viewHolder.readCount.text =
                "${DecimalFormat("0.0").format(bookInfo.read_count / 1_000.toDouble())}K "
        }

        viewHolder.group.setOnClickListener(CategoryItemClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BookInfoViewHolder(
            inflater.inflate(
                R.layout.category_bookinfo_item,
                parent,
                false
            )
        )
    }

    @JvmField var listener: OnBookClickListener? = null

    interface OnBookClickListener {
        fun onBookClick(position: Int, books: MutableList<BookInfo>)
    }

    inner class BookInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val group: RelativeLayout = view.findViewById(R.id.rl_group)
        val cover: ImageView = view.findViewById(R.id.iv_cover)
        val bookName: TextView = view.findViewById(R.id.tv_book_name)
        val author: TextView = view.findViewById(R.id.tv_author)
        val description: TextView = view.findViewById(R.id.tv_content)
        val readCount: TextView = view.findViewById(R.id.tv_read_num)
    }
}
