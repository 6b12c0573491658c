/*
 * Renders a list of BookTagInfoAll rows, each either a title line or a flow of tag chips, and
 * tracks the chosen tags in selectedTags. A chip row is either rebuilt in full from its bookInfos
 * or, while selectMode is true, only has the selected flag of its existing chips refreshed. With
 * restoreSelection on, a rebuild first merges the saved second-step tags from PrefStore or
 * SharedPreferences into selectedTags. onContentChanged lets the owner react while rows bind, and
 * chip clicks go to TagToggleClickListener2.
 */
package app.pelbenor.click

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.novel.config.PrefStore
import app.util2.GsonHolder
import app.util2.SharedPrefsHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.utils.views.FlowLayout
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfoAll
import com.google.gson.reflect.TypeToken

class TagStep2Adapter : RecyclerView.Adapter<ViewHolder>() {
    @JvmField
    val items = arrayListOf<BookTagInfoAll>()
    @JvmField
    val selectedTags = HashSet<BookTagInfo>()
    @JvmField
    var selectMode = false
    @JvmField
    var onContentChanged: (() -> Unit)? = null
    var restoreSelection = false

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> FlowLabelViewHolder(parent)
            1 -> TitleViewHolder(parent)
            else -> FlowLabelViewHolder(parent)
        }
    }

    /**
     * Type 1 is a title row; 0 and any unknown type fall back to a chip row, matching
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (items[position].type) {
        0 -> 0
        1 -> 1
        else -> 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is FlowLabelViewHolder -> {
                val bookTagInfoList = items[position].bookInfos
                // In select mode the chips already shown are only re-marked, not rebuilt. Child
                // index is matched to the index among tags that have a name, and past the end getOrNull gives null, which
                // leaves that chip unselected.
                if (selectMode) {
                    val shownTags = bookTagInfoList.filter { !TextUtils.isEmpty(it.tag_name) }
                    for (index in 0 until holder.tagContainer.childCount) {
                        val child = holder.tagContainer.getChildAt(index)
                        val tv = child as TextView
                        val curTag = shownTags.getOrNull(index)
                        tv.isSelected = selectedTags.contains(curTag)
                    }
                    return
                }

                if (restoreSelection) {
                    try {
                        val mmkv = PrefStore.getInstance()
                        val context = holder.tagContainer.context
                        if (TextUtils.isEmpty(mmkv.step2Result))
                            // If PrefStore has no saved value, the SharedPreferences copy is
                            // loaded into it first.
                            mmkv.step2Result = SharedPrefsHelper.getInstance(context).prefs.getString("SAVE_Step2_result", "")
                        val existedTags = GsonHolder.gson.fromJson<HashSet<BookTagInfo>>(mmkv.step2Result, BookTagSetTypeToken().getType())
                        for (index in 0 until bookTagInfoList.size) {
                            val curTag = bookTagInfoList[index]
                            // Matching uses BookTagInfo equality with the decoded objects, and
                            // restore only adds tags, never removes them.
                            if (existedTags.contains(curTag))
                                selectedTags.add(curTag)
                        }
                    } catch (e: Exception) {
                        // A read or decode failure is printed, and the row is built with the
                        // selection it already has.
                        e.printStackTrace()
                    }
                }
                // Old chips are dropped because a recycled holder may still hold another row's
                // chips.
                holder.tagContainer.removeAllViews()
                for (index in 0 until bookTagInfoList.size) {
                    val bookTagInfo = bookTagInfoList[index]
                    val tagName = bookTagInfo.tag_name
                    // This fires once per tag, named or not: three tags with one unnamed give
                    // three calls and two chips.
                    onContentChanged?.invoke()
                    // Unnamed tags get no chip, which is why select mode counts only named tags
                    // when it matches child indices.
                    if (!TextUtils.isEmpty(tagName)) {
                        val tv = LayoutInflater.from(holder.tagContainer.context)
                            .inflate(R.layout.tv_label_diy_search, holder.tagContainer, false) as TextView
                        tv.text = tagName
                        tv.setOnClickListener(TagToggleClickListener2(this, bookTagInfo, tv))
                        holder.tagContainer.addView(tv)

                        // The selected state comes from selectedTags, which already includes any
                        // restored tags.
                        tv.isSelected = selectedTags.contains(bookTagInfo)
                    }
                }
            }
            is TitleViewHolder -> {
                holder.titleView.text = items[position].content
            }
        }
    }

    class BookTagSetTypeToken : TypeToken<HashSet<BookTagInfo>>()

    inner class FlowLabelViewHolder(parent: ViewGroup) :
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_step2_label, parent, false)) {
        val tagContainer: FlowLayout = itemView.findViewById(R.id.novel_label)
    }

    inner class TitleViewHolder(parent: ViewGroup) :
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_step2_label_title, parent, false)) {
        val titleView: TextView = itemView.findViewById(R.id.tv_hot)
    }
}
