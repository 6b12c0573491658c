/*
 * Shows a row of carousel indicators; setCount rebuilds the children by inflating one indicator
 * item view per position.
 */
package com.cylerix.android.novel.discover.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cylerix.android.novel.free.R

class DiscoverCarouselIndicator(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    // 设置Indicator数量
    fun setCount(count: Int) {
        // Clearing first means repeated calls replace the indicators rather than append to them; a
        // count of 0 or less leaves the row empty.
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (i in 0 until count) {
            addView(
                inflater.inflate(
                    R.layout.view_discover_carousel_indicator,
                    this,
                    false
                )
            )
        }
    }
}
