/*
 * Inflates the tail row of the must-read list and looks up its optional more-info container.
 * MustReadAdapter gives that container a shared click listener when it binds the row.
 */
package app.novel.category

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.free.R

open class MoreInfoViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.book_must_read_item_tail,
            parent,
            false
        )
    ) {
    val moreInfoLayout: LinearLayout? = itemView.findViewById(R.id.ll_more_info)

    companion object {
        const val TYPE_TAIL = 0
    }
}
