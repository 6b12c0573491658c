/*
 * Shows a compact suggestion list in which each BookInfo row displays either an author pen name or
 * a book name, with the current keyword highlighted. Entries that are SearchResultLocalInfo with
 * isLiteShowAuthor set use the author icon and the pen name from authorLocalInfoTemp. Every other
 * entry uses the bookshelf icon and book_name. The caller sets keyword before the list is bound,
 * since each bind reads it to place the highlight; taps report only the adapter position through
 * OnLiteClickListener.
 */
package app.book.search.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo
import java.util.Locale

class LiteResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var listener: OnLiteClickListener? = null
    @JvmField
    var books: MutableList<BookInfo> = mutableListOf()
    /**
     * Matched against names ignoring case; changing it affects only rows bound afterwards.
     */
    @JvmField
    var keyword: String = ""

    interface OnLiteClickListener {
        fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LiteViewHolder
        val data = books[position]
        if (data != null) {
            // The smart cast lets this branch read the local-info fields. A SearchResultLocalInfo
            // with isLiteShowAuthor false falls through to the book-name branch.
            if (data is SearchResultLocalInfo && data.isLiteShowAuthor) {
                holder.tagIcon.setImageResource(R.drawable.ic_svg_me1)
                val authorName = data.authorLocalInfoTemp?.pen_name
                // A null pen name yields empty text, and the null index computed below then skips
                // the highlight.
                val span = SpannableStringBuilder(authorName ?: "")
                val authorColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.color_text_t6
                    )
                )
                // Highlight the first case-insensitive match of the keyword
                val authorChildStart = data.authorLocalInfoTemp?.pen_name
                    ?.toLowerCase(Locale.getDefault())
                    ?.indexOf(keyword.toLowerCase(Locale.getDefault()))
                // Example: pen name Dragon with keyword dra gives index 0, so characters 0 to 3
                // take the color; -1 means no match and the name stays plain.
                if (authorChildStart != null && authorChildStart != -1) {
                    span.setSpan(
                        authorColorSpan,
                        authorChildStart!!,
                        authorChildStart + keyword.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                holder.nameView.text = span
            } else {
                holder.tagIcon.setImageResource(R.drawable.ic_svg_bookshelf1)
                val bookName = data.book_name
                val span = SpannableStringBuilder(bookName ?: "")
                val bookNameColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.color_text_t6
                    )
                )
                // Same lookup as the author branch but on book_name; only the first occurrence is
                // highlighted.
                val bookChildStart = data.book_name
                    ?.toLowerCase(Locale.getDefault())
                    ?.indexOf(keyword.toLowerCase(Locale.getDefault()))
                if (bookChildStart != null && bookChildStart != -1) {
                    span.setSpan(
                        bookNameColorSpan,
                        bookChildStart!!,
                        bookChildStart + keyword.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                holder.nameView.text = span
            }
            // The listener receives the position captured at bind time, not the BookInfo.
            holder.itemView.setOnClickListener { listener?.onItemClick(position) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_lite_result, parent, false)
        return LiteViewHolder(view)
    }

    inner class LiteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tagIcon: AppCompatImageView = view.findViewById(R.id.ivSearchLiteTagIcon)

        val nameView: TextView = view.findViewById(R.id.name)
    }
}
