/*
 * Binds a list of BookInfo items to recommendation rows in a RecyclerView, each showing a rounded
 * cover, name, author, serial status, description and a shortened read count. Rows are inflated
 * once per view holder and filled in onBindViewHolder, which also attaches a TagClickListener
 * built from the adapter and the bound position.
 */
package app.jalrafen.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo

import app.image.ImageLoader

import java.text.DecimalFormat

class  RecommendAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var books = mutableListOf<BookInfo>()

    var listener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BookViewHolder
        val book = books[position]
        // The cover path is made absolute first and is loaded with corners rounded by the dp_6
        // dimension.
        ImageLoader.loadRounded(viewHolder.itemView.context, app.account.ui.AppHelper.utils.toAbsoluteUrl(book.book_cover_thumb), viewHolder.itemView.context.resources.getDimensionPixelSize(R.dimen.dp_6))
                .into(viewHolder.cover)

        viewHolder.name.text = book.book_name

        viewHolder.author.text = book.author_nick_name

        // A serial_status of 1 selects the ongoing text and the t3 color; any other value selects
        // the complete text and the c5 color.
        viewHolder.status.text = if(book.serial_status == 1) viewHolder.itemView.getContext().getString(R.string.book_txt_ongoing)
        else viewHolder.itemView.getContext().getString(R.string.book_txt_complete)

        viewHolder.status.setTextColor(if(book.serial_status == 1) viewHolder.itemView.getContext().resources.getColor(R.color.color_text_t3)
        else viewHolder.itemView.getContext().resources.getColor(R.color.color_bg_c5))

        viewHolder.desc.text = book.book_desc
        // Counts above one million show in millions and all others in thousands, each with one
        // decimal: 2,500,000 gives 2.5M, 1,234 gives 1.2K, and exactly 1,000,000 gives 1000.0K.
        if (book.read_count > 1000000) {
            val rem = (book.read_count.toDouble() / 1000000)
            viewHolder.readCount.text = "  " +
                    DecimalFormat("0.0").format(rem) + "M "
        } else {
            val rem = (book.read_count.toDouble() / 1000)
            viewHolder.readCount.text = "  " +
                    DecimalFormat("0.0").format(rem) + "K "
        }

        // The position is captured at bind time, so the listener keeps that value until the row is
        // bound again.
        viewHolder.itemView.setOnClickListener(TagClickListener(this, position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_book_rack_recommend_list, parent, false)
        return BookViewHolder(itemView)
    }


    override fun getItemCount() = books.size

    /**
     * Looks up the row's child views once for each inflated item.
     */
    inner class BookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cover: ImageView = itemView.findViewById(R.id.image)
        val name: TextView = itemView.findViewById(R.id.bookName)
        val author: TextView = itemView.findViewById(R.id.novelAuthor)
        val status: TextView = itemView.findViewById(R.id.novelStatus)
        val desc: TextView = itemView.findViewById(R.id.bookDesc)
        val readCount: TextView = itemView.findViewById(R.id.tv_read)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
