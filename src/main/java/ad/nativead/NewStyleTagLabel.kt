/*
 * Inflates tv_label_new_style into itself and binds a BookTagInfo through bindTagInfo. The
 * iv_hot_home icon is shown only when is_point equals 1, ll_hot_home gets a
 * NewStyleTagClickListener, and the trimmed tag name goes into tv_title_home. For VIP the label
 * also switches to the VIP background and text color. Every lookup goes through getCachedView,
 * which memoizes findViewById per id.
 */
package ad.nativead

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookTagInfo

/**
 *  推荐标签
 */
class NewStyleTagLabel(context: Context) : LinearLayout(context, null,0) {
    /** 获取控件 */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        try {
            LinearLayout.inflate(context, R.layout.tv_label_new_style, this)
        } catch (e: Exception) {
        }
    }

    fun bindTagInfo(tagInfo: BookTagInfo?, isVip: Boolean) {
        // Any other is_point value, or a null tagInfo, hides the icon, so binding again never
        // leaves an earlier icon visible.
        if (tagInfo?.is_point == 1) {
            (this.getCachedView(R.id.iv_hot_home) as AppCompatImageView?)?.apply {
                visibility = VISIBLE
            }
        } else {
            (this.getCachedView(R.id.iv_hot_home) as AppCompatImageView?)?.apply {
                visibility = GONE
            }
        }
        this.getCachedView(R.id.ll_hot_home) ?.apply {
            this.setOnClickListener(NewStyleTagClickListener(tagInfo, this@NewStyleTagLabel))
        }
        // A non-VIP bind leaves background and color untouched, so a label once bound as VIP keeps
        // that styling on later binds.
        if (isVip) {
            (this.getCachedView(R.id.ll_hot_home) as LinearLayout).apply {
                setBackgroundResource(R.drawable.shape_bg_vip_area_label)
            }
            (this.getCachedView(R.id.tv_title_home) as TextView).apply {
                setTextColor(ContextCompat.getColor(this@NewStyleTagLabel.context, R.color.color_vip_text1))
            }
        }
        (this.getCachedView(R.id.tv_title_home) as TextView?)?.apply {
            text = tagInfo?.tag_name?.trim { it <= ' ' }
        }
    }

    fun getCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
