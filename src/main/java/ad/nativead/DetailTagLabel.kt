/*
 * Inflates tv_label_details into itself and binds a BookTagInfo: setBackgroud puts a click
 * listener on ll_hot_home and the tag name on tv_title_home, both looked up through the memoizing
 * getCachedView.
 */
package ad.nativead

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookTagInfo

/**
 *  详情标签
 */
class DetailTagLabel(context: Context) : LinearLayout(context, null, DEFAULT_VALUE) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Holds only successful lookups, so an id missing from the layout is searched again on every
     * call.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        try {
            LinearLayout.inflate(context, R.layout.tv_label_details, this)
        } catch (e: Exception) {
        }
    }

    fun setBackgroud(tagInfo: BookTagInfo?){
        this.getCachedView(R.id.ll_hot_home) ?.apply {
            this.setOnClickListener(DetailTagClickListener(tagInfo, this@DetailTagLabel))
        }
        // Trimming drops leading and trailing characters up to space, so " Romance\n" shows as
        // "Romance"; a null tag or name sets null text.
        this.getCachedView(R.id.tv_title_home) ?.apply {
            (this as TextView).text = tagInfo?.tag_name?.trim { it <= ' ' }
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
