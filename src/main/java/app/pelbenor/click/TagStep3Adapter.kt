/*
 * Shows the third step as a list of header items and tag groups, where each group allows one
 * chosen tag, stored in selectedTagIds as group id to tag id. The list is filled once from
 * DiyTagViewModel.tagGroups at construction, and three groups start with 0 as their value. With
 * restoreSelection on, an early group bind loads the saved third-step map from PrefStore or
 * SharedPreferences and copies its entries over selectedTagIds. Chip clicks go to
 * TagOptionClickListener with the adapter, the group and the tag.
 */
package app.pelbenor.click

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.novel.config.PrefStore
import app.util2.GsonHolder
import app.util2.SharedPrefsHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.utils.views.FlowLayout
import com.cylerix.android.novel.wallet.view.data.entity.Step3TagGroup
import com.cylerix.android.novel.wallet.view.data.entity.Step3TagGroupHead

class TagStep3Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var onContentChanged: (() -> Unit)? = null
    var restoreSelection = false
    val TYPE_HEAD = 1
    val TYPE_GROUP = 2
    @JvmField
    val items = arrayListOf<Any>()
    @JvmField
    val selectedTagIds = hashMapOf<String, Int>()
    var savedStep3Json: String? = null

    init {
        // The groups are copied into the adapter's own list here, so later changes to tagGroups do
        // not show unless items is updated.
        items.addAll(DiyTagViewModel.tagGroups)
        selectedTagIds[DiyTagViewModel.KEY_WORD_COUNT] = 0
        selectedTagIds[DiyTagViewModel.KEY_SERIAL_STATUS] = 0
        selectedTagIds[DiyTagViewModel.KEY_PAY_STATUS] = 0
    }

    override fun getItemCount() = items.size

    /**
     * Anything that is not a Step3TagGroup, including a position past the end, is treated as a
     * header.
     */
    override fun getItemViewType(position: Int) =
        if (items.getOrNull(position) is Step3TagGroup) TYPE_GROUP else TYPE_HEAD

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items.getOrNull(position)

        when (holder) {
            is GroupHeadViewHolder -> {
                // The item type is checked again, so a mismatched item leaves the holder's text
                // unchanged.
                if (item is Step3TagGroupHead) {
                    holder.titleView.text = item.title
                    holder.contentView.text = item.content
                }
            }
            is TagGroupViewHolder -> {
                if (item is Step3TagGroup) {
                    holder.groupNameView.text = item.groupName
                    // Chips are rebuilt on every bind because the holder may be recycled from
                    // another group.
                    holder.tagContainer.removeAllViews()

                    if (this.restoreSelection) {
                        try {
                            // Once savedStep3Json holds a value, later binds skip the restore and
                            // keep the user's changes. The value is assigned before parsing, so a
                            // failed parse is not retried.
                            if (savedStep3Json == null) {
                                val mmkv = PrefStore.getInstance()
                                val context = holder.tagContainer.context
                                if (TextUtils.isEmpty(mmkv.step3Result))
                                    mmkv.step3Result =
                                        SharedPrefsHelper.getInstance(context).prefs.getString(
                                            "SAVE_Step3_result", "")
                                savedStep3Json = mmkv.step3Result
                                val existedTags =
                                    GsonHolder.gson.fromJson<HashMap<String, Int>>(
                                        savedStep3Json,
                                        TagCountMapType().getType())
                                // Saved entries replace the preset zeros for the same keys and add
                                // any other groups.
                                for ((k, v) in existedTags) {
                                    selectedTagIds[k] = v
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    item.tags.forEach { tag ->
                        val tv = LayoutInflater.from(holder.tagContainer.context)
                            .inflate(R.layout.tv_label_diy_search, holder.tagContainer,
                                false) as TextView
                        tv.text = tag.tagName
                        tv.setOnClickListener(TagOptionClickListener(this, item, tag))
                        holder.tagContainer.addView(tv)

                        // A chip is selected when its tagId equals the group's stored value. A
                        // group with no entry selects nothing, while a group still preset to 0
                        // marks a tag whose tagId is 0.
                        tv.isSelected = selectedTagIds[item.groupId] == tag.tagId
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        TYPE_HEAD -> GroupHeadViewHolder(parent)
        TYPE_GROUP -> TagGroupViewHolder(parent)
        else -> TagGroupViewHolder(parent)
    }

    inner class GroupHeadViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_step3_label_head, parent, false)) {
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val contentView: TextView = itemView.findViewById(R.id.tvContent)
    }

    inner class TagGroupViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_step3_label, parent, false)) {
        val tagContainer: FlowLayout = itemView.findViewById(R.id.novel_label)
        val groupNameView: TextView = itemView.findViewById(R.id.tvTitle)
    }

}
