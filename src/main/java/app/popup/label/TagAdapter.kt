/*
 * Binds each HomeGroupTagItemInfo in tagItems to a row that shows the group name above a
 * FlowLayout of tag chips. Binding moves tags with is_point 1 ahead of those with is_point 0 and
 * clears the recycled chips. It then inflates one chip per non-empty tag name. Chips flagged 1
 * show a hot icon, and every chip gets a BookTagClickListener carrying the adapter and its tag.
 */
package app.popup.label

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.utils.views.FlowLayout
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.home.entity.HomeGroupTagItemInfo

class TagAdapter(context: Context?, inflater: LayoutInflater?) :
    RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    /**
     * Used only by onCreateViewHolder. The chips are inflated with the separate inflater property.
     */
    @JvmField var context: Context? = context
    /**
     * If this is null, no chip views are created.
     */
    var inflater: LayoutInflater? = inflater

    var tagItems: MutableList<HomeGroupTagItemInfo> = mutableListOf()


    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The row layout must contain these ids with these view types, or the casts fail.
        var flowLayout = itemView.findViewById<View>(R.id.novel_label) as FlowLayout
        var titleView = itemView.findViewById<View>(R.id.tv_label_title) as TextView
    }


    override fun getItemCount(): Int {
        return tagItems.size
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {

        //刷新标签内容
        val item = tagItems[position]
        //带热门图标的标签排在前面
        val bookTagItems = item.bookTagItems
        // Tags whose is_point is neither 0 nor 1 match neither filter and are dropped. For
        // example, [a(0), b(1), c(2)] becomes [b, a].
        val tag1 = bookTagItems?.filter { it.is_point == 1 }
        val tag2 = bookTagItems?.filter { it.is_point == 0 }
        val sortedTagList = mutableListOf<BookTagInfo>()
        tag1?.let {
            sortedTagList.addAll(it)
        }
        tag2?.let {
            sortedTagList.addAll(it)
        }
        // This shadows the adapter's tagItems for the rest of the method.
        val tagItems = sortedTagList
        //先全部移除旧标签
        holder.flowLayout.removeAllViews()
        tagItems.forEach { ent ->
            if (!TextUtils.isEmpty(ent.tag_name)) {
                // The chip is inflated against the FlowLayout for its layout params but is
                // attached explicitly by addView below.
                val flowItem = inflater?.inflate(
                    R.layout.tv_label_new_style_two,
                    holder.flowLayout,
                    false)
                val subTitleView = flowItem?.findViewById<TextView>(R.id.tv_title_home)
                val ivHot = flowItem?.findViewById<AppCompatImageView>(R.id.iv_hot_home)
                val llHot = flowItem?.findViewById<LinearLayout>(R.id.ll_hot_home)
                subTitleView?.text = ent.tag_name

                if (ent.is_point==1){
                    ivHot?.visibility = View.VISIBLE
                }else{
                    ivHot?.visibility = View.GONE

                }
                // The click is bound to the ll_hot container inside the chip, not to the chip
                // root.
                llHot?.setOnClickListener(BookTagClickListener(this, ent))
                holder.flowLayout.addView(flowItem)
            }
        }

        //主标题
        holder.titleView.text = item.groupName

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        // The row is inflated from the context, not from the inflater property.
        val view = LayoutInflater.from(context).inflate(R.layout.item_rv_label, parent, false)
        return TagViewHolder(view)
    }

}
