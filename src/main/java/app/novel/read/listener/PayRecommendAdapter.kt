/*
 * Shows recommended books in a RecyclerView, each row with a rounded cover thumbnail and the book
 * name. The caller assigns books and listener directly. getItemCount reads the list size,
 * onCreateViewHolder inflates item_read_pay_recommend into a PayRecommendViewHolder, and
 * onBindViewHolder fills that holder and attaches a click handler built from this adapter and the
 * row position.
 */
package app.novel.read.listener

import android.content.Context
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

open class PayRecommendAdapter(var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var listener: PayRecommendItemListener? = null
    @JvmField var books: List<BookInfo>? = null
    override fun getItemCount(): Int {
        // A null books list counts as zero rows, so nothing is bound until a list is assigned.
        return books?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bookInfo = books?.get(position)
        (holder as PayRecommendViewHolder).apply {
            if (bookInfo != null) {
                val cover = AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb)
                // The cover path is made absolute first; the corner radius is the dp_2 dimension
                // in pixels, truncated from Float to Int.
                ImageLoader.loadRounded(context, cover, context.resources.getDimension(R.dimen.dp_2).toInt()).into(coverView)
                titleView.text = bookInfo.book_name
                // The handler keeps the position as it was when the row was bound.
                itemView.setOnClickListener(UpperLimitBookClick(this@PayRecommendAdapter, position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
                LayoutInflater.from(context).inflate(R.layout.item_read_pay_recommend, parent, false)
        return PayRecommendViewHolder(itemView)
    }

    class PayRecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById<View>(R.id.tv_name) as TextView
        var coverView: ImageView = itemView.findViewById<View>(R.id.iv_cover) as ImageView
    }

    interface PayRecommendItemListener {

    }
}
