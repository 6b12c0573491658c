/*
 * Lists tag groups for one home card. Each row draws a FlowLayout of tag chips from a group's
 * bookTagItems, with is_point == 1 tags first and marked with a hot icon. Every row also shows the
 * card's own name and subheadName. Taps on a chip go to TagBookClickListener with the tag, and
 * taps on the more button go to LabelClickListener with this adapter.
 */
package app.discover.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.utils.views.FlowLayout
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo
import com.cylerix.android.novelcore.home.entity.HomeGroupTagItemInfo

/**
 * info is card-level, so every row repeats the same title and subtitle; list supplies one row per
 * group.
 */
class LabelAdapter(
        @JvmField val context: Context?,
        @JvmField val info: HomeCardItemInfo,
        private val list: List<HomeGroupTagItemInfo>,
        private val inflater: LayoutInflater?,
        private val nightMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as LabelViewHolder
        val tag = list[position]
        val tagInfoList = ArrayList<BookTagInfo>()
        // Ordering example: tags A(0), B(1), C(0) become B, A, C. A tag whose is_point is neither
        // 0 nor 1 matches neither filter and is not shown.
        val tabInfoRed = tag.bookTagItems?.filter { it.is_point == 1 }//优先展示new推荐标签
        val tabInfoWhite = tag.bookTagItems?.filter { it.is_point == 0 }
        if (tabInfoRed != null) {
            tagInfoList.addAll(tabInfoRed)
        }
        if (tabInfoWhite != null) {
            tagInfoList.addAll(tabInfoWhite)
        }
        // Holders are recycled, so chips from the previous group must be cleared or they would
        // accumulate.
        vh.labelContainer.removeAllViews()
        for (item in tagInfoList) {
            // Tags with null or empty names are skipped, and no chips are built while context is
            // null.
            if (!TextUtils.isEmpty(item.tag_name) && context != null) {
                val tagView = inflater?.inflate(R.layout.tv_label_new_style_two, vh.labelContainer, false)
                val tvTagName = tagView?.findViewById<TextView>(R.id.tv_title_home)
                val hotHomeView: ImageView? = tagView?.findViewById<AppCompatImageView>(R.id.iv_hot_home)
                val llHotHomeView = tagView?.findViewById<LinearLayout>(R.id.ll_hot_home)
                tvTagName?.text = item.tag_name
                if (tvTagName != null) {
                    AppHelper.utils.applyVipTextColor2(tvTagName, context!!, nightMode)
                }
                // The click target is the hot layout inside the chip.
                llHotHomeView?.setOnClickListener(TagBookClickListener(this, item))

                // Set on both branches so a recycled chip never keeps the icon from an earlier
                // tag.
                if (item.is_point == 1) {
                    hotHomeView?.visibility = View.VISIBLE
                } else {
                    hotHomeView?.visibility = View.GONE
                }
                vh.labelContainer.addView(tagView)
            }
        }
        vh.titleView.text = info.cardName //标签标题
        // An empty or null subheadName hides the view with GONE, so the title row does not keep
        // the space.
        if (TextUtils.isEmpty(info.subheadName)) {
            vh.subtitleView.visibility = View.GONE
        } else {
            vh.subtitleView.visibility = View.VISIBLE
            vh.subtitleView.text = info.subheadName
        }
        if (context != null) {
            AppHelper.utils.applyVipTextColor1(vh.titleView, context, nightMode)
        }

        vh.moreButton.setOnClickListener(LabelClickListener(this))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses the context, not the inflater passed to the constructor, for the row layout.
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_discover_label, parent, false)
        return LabelViewHolder(itemView)
    }
    class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView = itemView.findViewById<TextView>(R.id.tv_label_title) //标题
        var subtitleView = itemView.findViewById<TextView>(R.id.tv_title2_label)
        var labelContainer = itemView.findViewById<FlowLayout>(R.id.novel_label) //标签流式布局
        var moreButton = itemView.findViewById<View>(R.id.btnMore)
    }
}
