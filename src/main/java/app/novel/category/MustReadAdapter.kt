/*
 * Binds a ranked must-read list that mixes book rows (MustReadViewHolder) with a tail row
 * (MoreInfoViewHolder). getItemViewType reads each entry's position field to pick the row kind,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Book rows get a
 * title, score, optional editor reason, up to three tags, an author and status line, a rounded
 * cover and a rank mark. The tail row logs a show event. The listType passed in goes to every book
 * row's click listener.
 */
package app.novel.category

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.AppHelper
import app.analytics.AgentHelper
import app.device.util.DeviceUtils
import app.image.ImageLoader
import ad.nativead.DetailTagLabel
import com.cylerix.android.novel.free.R

open class MustReadAdapter(dtList: MutableList<PositionedBook>, type: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: MutableList<PositionedBook>? = dtList
    /**
     * This value is both the view type of the tail row and the entry position value that marks the
     * tail. Any other position value maps to MoreInfoViewHolder.TYPE_TAIL.
     */
    private val tailType = 1
    private var listType: Int = type

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == tailType) MoreInfoViewHolder(parent) else MustReadViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val g = items?.get(position)
        // Book rows are filled only when the cover view exists, because its context supplies the
        // strings, colors and dark-mode check used below.
        if (holder is MustReadViewHolder && holder.coverImage?.context != null) {
            g?.let { gift ->
                holder.nameText?.text = gift.book?.book_name
                holder.scoreText?.text = StringBuilder().append(gift.book?.recommend_score).toString()
                if (!TextUtils.isEmpty(gift.book?.editor_recommend)) {
                    holder.editLayout?.visibility = View.VISIBLE
                    // The label plus a colon is put before the editor text. styleText repeats that
                    // prefix so its length bounds the colored span. For example, a 4-character
                    // label gives a 5-character prefix, so indexes 0 to 4 take color_bg_c5.
                    var text = "${holder.coverImage!!.context.resources.getString(R.string.rank_rec_reason)}:" + gift.book?.editor_recommend

                    var styleContent = SpannableString(text)
                    var styleText = "${holder.coverImage!!.context.resources.getString(R.string.rank_rec_reason)}:"
                    val color = ContextCompat.getColor(holder.coverImage!!.context, R.color.color_bg_c5)
                    styleContent.setSpan(
                        ForegroundColorSpan(color),
                        0,
                        styleText.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    holder.editText?.text = styleContent
                } else {
                    holder.editLayout?.visibility = View.GONE
                }
                val size = gift.book?.book_tag_items?.size ?: 0
                if (size > 0) {
                    // Old labels are cleared first because a recycled holder keeps the views added
                    // for an earlier book.
                    holder.labelLayout?.removeAllViews()
                    holder.labelLayout?.visibility = View.VISIBLE
                    val tagList = gift.book!!.book_tag_items!!
                    for (i in 0 until size) {
                        // A label view is built for every tag looked at, but only tags with a
                        // non-empty name are added. Skipped tags still count toward the three
                        // looked at.
                        val tagView = holder.labelLayout?.context?.let { DetailTagLabel(it) }
                        tagView?.setBackgroud(tagList[i])
                        if (!TextUtils.isEmpty(tagList[i].tag_name)) {
                            holder.labelLayout?.addView(tagView)
                        }
                        // at most three tags are shown
                        if (i >= 2) {
                            break
                        }
                    }
                } else {
                    holder.labelLayout?.removeAllViews()
                    holder.labelLayout?.visibility = View.GONE
                }
                val serialStatus = StringBuilder()
                // Holds the author prefix, such as "Nick | ". It stays empty when there is no
                // author, which makes the span below zero-length.
                var str = ""
                if (!gift.book?.author_nick_name.isNullOrEmpty()) {
                    str = StringBuilder().append(gift.book?.author_nick_name).append(" | ").toString()
                }
                // A serial_status of 2 shows the complete text in color_bg_c5. Any other value,
                // null included, shows the ongoing text in color_text_t4.
                if (gift.book?.serial_status == 2) {
                    serialStatus.append(str)
                        .append(holder.coverImage!!.context.resources.getString(R.string.book_txt_complete))
                    holder.authorText!!.setTextColor(ContextCompat.getColor(holder.authorText!!.context, R.color.color_bg_c5))
                } else {
                    serialStatus.append(str)
                        .append(holder.coverImage!!.context.resources.getString(R.string.book_txt_ongoing))
                    holder.authorText!!.setTextColor(ContextCompat.getColor(holder.authorText!!.context, R.color.color_text_t4))
                }
                val one = SpannableString(serialStatus.toString())
                // Only the author prefix (0 until str.length) gets this fixed color, chosen by
                // dark mode. The status text after it keeps the color set on authorText above.
                val authorColor = if (!DeviceUtils.isDarkMode(holder.coverImage!!.context)) {
                    ForegroundColorSpan(Color.parseColor("#E6000000"))
                } else {
                    ForegroundColorSpan(Color.parseColor("#E6ffffff"))
                }
                one.setSpan(authorColor, 0, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                holder.authorText!!.text = one
                val url = AppHelper.utils.toAbsoluteUrl(gift.book?.book_cover_thumb)
                // 处理圆角样式加载
                holder.coverImage?.let { cover ->
                    ImageLoader.loadRounded(
                        cover.context, url,
                        cover.context.resources.getDimension(
                            R.dimen.dp_2
                        ).toInt()
                    ).into(cover)
                }
                // 点击事件处理
                holder.itemLayout?.setOnClickListener(
                    RankBookClickListener(listType, holder, g)
                )
                // The first three positions show a medal drawable and hide the number with
                // INVISIBLE, which keeps its layout space. Later rows show the one-based rank, so
                // position 3 shows 4.
                when (position) {
                    0 -> {
                        holder.signText?.visibility = View.INVISIBLE
                        holder.signIcon?.visibility = View.VISIBLE
                        holder.signIcon?.setBackgroundResource(R.drawable.first)
                    }
                    1 -> {
                        holder.signText?.visibility = View.INVISIBLE
                        holder.signIcon?.visibility = View.VISIBLE
                        holder.signIcon?.setBackgroundResource(R.drawable.second)
                    }
                    2 -> {
                        holder.signText?.visibility = View.INVISIBLE
                        holder.signIcon?.visibility = View.VISIBLE
                        holder.signIcon?.setBackgroundResource(R.drawable.third)
                    }
                    else -> {
                        holder.signText?.visibility = View.VISIBLE
                        holder.signIcon?.visibility = View.INVISIBLE
                        holder.signText?.text = (position + 1).toString()
                    }
                }
            }
        } else if (holder is MoreInfoViewHolder) {
            // Logged on every bind of the tail row, so scrolling it back into view logs the event
            // again.
            AgentHelper.getInstance().logSimpleEvent("rank_more_down_show");
            holder.moreInfoLayout?.setOnClickListener(RankMoreClickListener.INSTANCE)
        }
    }

    /**
     * An entry whose position field equals 1 becomes a tail row. Any other value, such as 0 or 5,
     * returns TYPE_TAIL (0), and onCreateViewHolder turns that into a book row. A null list or a
     * null entry throws here.
     */
    override fun getItemViewType(position: Int): Int {
        val g = items!![position]!!
        return if (g.position != tailType) {
            MoreInfoViewHolder.TYPE_TAIL
        } else {
            tailType
        }
    }
}
