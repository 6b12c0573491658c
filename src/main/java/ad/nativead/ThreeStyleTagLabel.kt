/*
 * Inflates tv_label_new_style_three into itself and binds a BookTagInfo through setBackgroud. That
 * method toggles the iv_hot_home icon from is_point, attaches a ThreeStyleTagClickListener to
 * ll_hot_home and sets the trimmed tag name in tv_title_home. Views are fetched through
 * getCachedView, which memoizes findViewById results per id.
 */
package ad.nativead

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookTagInfo

/**
 *  推荐三级标签
 */
class ThreeStyleTagLabel(context: Context) : LinearLayout(context, null, DEFAULT_VALUE) {

    companion object {
        const val DEFAULT_VALUE = 0
    }
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        try {
            LinearLayout.inflate(context, R.layout.tv_label_new_style_three, this)
        } catch (e: Exception) {
        }
    }

    fun setBackgroud(tagInfo: BookTagInfo?){
        // An is_point of 1 shows the icon; 0, any other value or a null tagInfo hides it.
        if (tagInfo?.is_point == 1) {
            (this.getCachedView(R.id.iv_hot_home) as AppCompatImageView?)?.apply {
                visibility = VISIBLE
            }
        } else {
            (this.getCachedView(R.id.iv_hot_home) as AppCompatImageView?)?.apply {
                visibility = GONE
            }
        }
        (this.getCachedView(R.id.ll_hot_home) ?.apply {
            (this@apply as LinearLayout).setOnClickListener(ThreeStyleTagClickListener(tagInfo, this@ThreeStyleTagLabel))
        })
        (this.getCachedView(R.id.tv_title_home) as TextView?)?.apply {
            text = tagInfo?.tag_name?.trim { it <= ' ' }
        }
    }

    /**
     * Returns null for an id absent from the inflated layout, and in that case the matching
     * ?.apply block in setBackgroud is skipped.
     */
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
