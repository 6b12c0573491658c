/*
 * Shows a list of rank types and styles each row by its distance from the selected one. selectType
 * moves the selection, wrapping at both ends, rebinds every row and then tells the optional
 * listener. Row clicks go to GenrePositionClickListener along with this adapter and the row
 * position.
 */
package app.novel.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.book.bookrank.entity.LocalBookRankTypeInfo
import com.cylerix.android.novel.free.R

class RankTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the selected row; it starts at the first row and changes only through selectType.
     */
    private var selectedIndex = 0
    var types: MutableList<LocalBookRankTypeInfo> = mutableListOf()
    var listener: OnTypeSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_book_rank_type, parent, false)
        return TypeViewHolder(view)
    }

    override fun getItemCount(): Int = types.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TypeViewHolder).apply {
            val type = types[position]
            // The selected row gets color_bg_c1 with no drawable. Its two neighbours also get
            // color_bg_c1, with the top or center shape, and all other rows get color_bg_c1_1. For
            // example, with index 3 selected, row 2 gets the top shape and row 4 the center shape.
            // With index 0 selected, no row matches the one above.
            when (position) {
                selectedIndex -> {
                    parentBg.setBackgroundColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.color_bg_c1
                        )
                    )
                    contentBg.setBackgroundResource(0)
                }
                selectedIndex - 1 -> {
                    parentBg.setBackgroundColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.color_bg_c1
                        )
                    )
                    contentBg.setBackgroundResource(R.drawable.shape_bg_rank_type_top)
                }
                selectedIndex + 1 -> {
                    parentBg.setBackgroundColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.color_bg_c1
                        )
                    )
                    contentBg.setBackgroundResource(R.drawable.shape_bg_rank_type_center)
                }
                else -> {
                    parentBg.setBackgroundColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.color_bg_c1_1
                        )
                    )
                    contentBg.setBackgroundResource(0)
                }
            }
            
            icon.setImageResource(type.iconResId)
            name.text = type.name
        }

        // The listener receives the position at bind time.
        holder.itemView.setOnClickListener(GenrePositionClickListener(this, position))
    }

    fun selectType(position: Int): Boolean {
        // wraps around at both ends of the list
        val newPosition = if (position < 0) types.size - 1 else if (position >= types.size) 0 else position
        // With five types, -1 becomes 4 and 5 becomes 0. This check fails only for an empty list,
        // where both ends give an out-of-range index.
        if (newPosition < 0 || newPosition >= types.size) {
            return false
        }
        selectedIndex = newPosition
        // Every row is rebound because the old and new selections and their neighbours all change
        // style.
        notifyDataSetChanged()
        listener?.onTypeSelected(newPosition)
        return true
    }

    inner class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon = itemView.findViewById<View>(R.id.icon) as ImageView
        val name = itemView.findViewById<View>(R.id.name) as TextView
        val parentBg = itemView.findViewById<View>(R.id.parentBg) as View
        val contentBg = itemView.findViewById<View>(R.id.contentBg) as View
    }

    interface OnTypeSelectedListener {
        fun onTypeSelected(position: Int)
    }

}
