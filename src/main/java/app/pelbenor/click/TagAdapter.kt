/*
 * Rows are plain TextViews built in code. Each bind reads the tag at its position, shows its name,
 * and marks it selected, in color c5, when selectedTags holds it; otherwise it uses color_text_t1.
 * The click listener and the activity share tags, selectedTags and onSelectionChanged.
 */
package app.pelbenor.click

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.pelbenor.HotTagsActivity
import com.cylerix.android.novelcore.book.entity.BookTagInfo

/**
 * Hot-tag list of HotTagsActivity: one row per tag; a tap toggles the tag in selectedTags and tells
 * the activity, which enables its next button.
 */
class TagAdapter : RecyclerView.Adapter<TagAdapter.TagHolder>() {
    @JvmField
    val tags = ArrayList<BookTagInfo>()
    @JvmField
    val selectedTags = HashSet<BookTagInfo>()
    @JvmField
    var tagExtras: HashMap<Long, BookTagInfo>? = null
    @JvmField
    var onSelectionChanged: (() -> Unit)? = null
    var activity: HotTagsActivity? = null
        set(value) {
            field = value
            // Setting the activity also makes it the selection listener, which compiles only
            // because HotTagsActivity is a () -> Unit.
            onSelectionChanged = value
        }

    override fun getItemCount() = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
        val tv = TextView(parent.context)
        // 12dp in pixels: at density 3 this gives 36px on each side.
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        tv.setPadding(pad, pad, pad, pad)
        tv.textSize = 16f
        return TagHolder(tv)
    }

    override fun onBindViewHolder(holder: TagHolder, position: Int) {
        val tag = tags[position]
        val tv = holder.itemView as TextView
        tv.text = tag.tag_name
        tv.isSelected = selectedTags.contains(tag)
        tv.setTextColor(ContextCompat.getColor(tv.context, if (tv.isSelected) R.color.c5 else R.color.color_text_t1))
        tv.setOnClickListener(TagToggleClickListener(this, tag))
    }

    class TagHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
