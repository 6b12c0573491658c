/*
 * Shows one search tag. setBackgroud fills the title, toggles the hot icon and attaches a click
 * listener built from the tag and this view. After a delay it hides the whole tag container when
 * the measured title is too narrow. Child views are found through an id cache that stores only
 * non-null results.
 */
package com.cylerix.android.novel.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import ad.nativead.SearchLabelTagClickListener

class SearchLabelView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet, defaultValue) {
    companion object {
        /**
         * Passed to LinearLayout as the default style attribute; 0 means none.
         */
        const val defaultValue = 0
    }

    private val viewCache = mutableMapOf<Int, View?>()

    init {
        // Inflation errors are swallowed, leaving the view empty; findCachedView then returns null
        // and the !! calls in setBackgroud throw.
        try {
            inflate(getContext(), R.layout.tv_label_search_style, this)
        } catch (e: Exception) {

        }
    }

    fun setBackgroud(bookTagInfo: BookTagInfo?) {

        // The icon shows only when is_point is exactly 1; a null tag hides it.
        if (bookTagInfo != null && bookTagInfo!!.is_point == 1) {
            findCachedView<AppCompatImageView>(R.id.iv_hot_home)?.visibility = View.VISIBLE
        } else {
            findCachedView<AppCompatImageView>(R.id.iv_hot_home)?.visibility = View.GONE
        }
        findCachedView<LinearLayout>(R.id.ll_hot_home)?.setOnClickListener(
            SearchLabelTagClickListener(
                bookTagInfo,
                this
            )
        )

        findCachedView<TextView>(R.id.tv_title_home)?.text =
            bookTagInfo?.tag_name?.trim { it <= ' ' }
        // The 200 ms delay lets layout measure the new text first; a title no wider than dp_20,
        // such as an empty one at width 0, hides the container.
        findCachedView<TextView>(R.id.tv_title_home)!!.postDelayed({
            if (findCachedView<TextView>(R.id.tv_title_home)!!.measuredWidth <= resources.getDimensionPixelSize(
                    R.dimen.dp_20
                )
            ) {
                findCachedView<LinearLayout>(R.id.ll_hot_home)!!.visibility = View.GONE
            } else {
                findCachedView<LinearLayout>(R.id.ll_hot_home)!!.visibility = View.VISIBLE
            }
        }, 200)

    }

    /**
     * Same caching as in the ad placeholder view: only non-null lookups are stored, and the
     * unchecked cast fails at the caller if T is wrong.
     */
    private fun <T : View?> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }
}
