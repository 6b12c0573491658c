/*
 * Inflates the must-read book row and looks up its views once per holder. Every view is nullable,
 * so MustReadAdapter reaches them through safe calls or non-null assertions while binding.
 */
package app.novel.category

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.free.R

open class MustReadViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.book_must_read_item,
            parent,
            false
        )
    ) {
    /**
     * Exposed as a plain field for Java callers. MustReadAdapter also uses this view's context to
     * decide whether to bind the row at all.
     */
    @JvmField val coverImage: AppCompatImageView? = itemView.findViewById(R.id.iv_img)
    val nameText: TextView? = itemView.findViewById(R.id.tv_name)
    val authorText: TextView? = itemView.findViewById(R.id.tv_author)
    val scoreText: TextView? = itemView.findViewById(R.id.tv_score)
    val editText: TextView? = itemView.findViewById(R.id.tv_deit)
    val itemLayout: RelativeLayout? = itemView.findViewById(R.id.ll_must_read_item)
    val signIcon: AppCompatImageView? = itemView.findViewById(R.id.iv_sign)
    val signText: TextView? = itemView.findViewById(R.id.tv_sign)
    val editLayout: LinearLayout? = itemView.findViewById(R.id.ll_edit)
    /**
     * Receives up to three tag label views added by MustReadAdapter.
     */
    val labelLayout: LinearLayout? = itemView.findViewById(R.id.ll_label)
}
