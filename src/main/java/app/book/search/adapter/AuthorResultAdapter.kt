/*
 * Binds BookInfo entries into search-result rows inflated from item_search_result_author. Each row
 * shows a rounded cover, read count, an optional tag icon, title, author, serial status and
 * description. The caller fills books and sets listener. getItemCount reads books directly, so the
 * caller must notify the adapter after changing the list. A row tap reports only the adapter
 * position through OnAuthorClickListener, leaving the lookup in books to the caller.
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
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo

class AuthorResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives row taps; while it is null, taps do nothing because the call is made with a safe
     * call.
     */
    @JvmField
    var listener: OnAuthorClickListener? = null
    @JvmField
    var books: MutableList<BookInfo> = mutableListOf()

    interface OnAuthorClickListener {
        fun onItemClick(position: Int)
    }

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AuthorViewHolder
        val data = books[position]
        if (data != null) {
            ImageLoader.loadRounded(
                holder.itemView.context,
                AppHelper.utils.toAbsoluteUrl(data.book_cover_thumb),
                StringHelper.getDimen(holder.itemView, R.dimen.dp_6).toInt()
            ).into(holder.coverView)
            holder.hotNumView.text = AppHelper.utils.formatCount(data.read_count.toFloat())
            //标签
            val resId = AppHelper.utils.getBookTagIcon(data)
            // A positive resource id means the book has a tag icon; zero or below hides the view
            // with GONE so it takes no layout space. The explicit else also clears visibility left
            // over from a recycled row.
            if (resId > 0) {
                holder.freeIcon.visibility = View.VISIBLE
                holder.freeIcon.setImageResource(resId)
            } else {
                holder.freeIcon.visibility = View.GONE
            }
            holder.nameView.text = data.book_name
            holder.authorView.text = data.author_nick_name
            // serial_status 1 selects the ongoing text and color; every other value, including
            // unknown codes, is shown as complete.
            if (data.serial_status == 1) {
                holder.statusView.text =
                    holder.itemView.context.getString(R.string.book_txt_ongoing)
            } else {
                holder.statusView.text =
                    holder.itemView.context.getString(R.string.book_txt_complete)
            }
            holder.statusView.setTextColor(
                holder.itemView.context.resources.getColor(
                    if (data.serial_status == 1) R.color.color_text_t3 else R.color.color_bg_c5
                )
            )
            // The runnable is posted on nameView and runs on the UI thread about 250 ms later,
            // after this bind has returned, so by then the description set below is already in
            // place.
            holder.nameView.postDelayed(
                ItemTextMaxLinesRunnable(holder),
                250
            )
            holder.descView.text = data.book_desc

            // The position captured here is the one at bind time, and the listener gets only that
            // index, not the BookInfo.
            holder.itemView.setOnClickListener { listener?.onItemClick(position) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_result_author, parent, false)
        return AuthorViewHolder(view)
    }

    inner class AuthorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverView: ImageView = view.findViewById(R.id.image)

        @JvmField val nameView: TextView = view.findViewById(R.id.bookName)

        val authorView: TextView = view.findViewById(R.id.novelAuthor)

        val statusView: TextView = view.findViewById(R.id.novelStatus)

        @JvmField val descView: TextView = view.findViewById(R.id.bookDesc)

        val freeIcon: ImageView = view.findViewById(R.id.iv_free)

        val hotNumView: TextView = view.findViewById(R.id.tvHotNum)
    }
}
