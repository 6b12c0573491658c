/*
 * Placeholder card that inflates the empty-novel discovery layout into itself on construction and
 * binds no data.
 */
package app.home.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.cylerix.android.novel.free.R

class EmptyNovelCardView constructor(context: Context) : FrameLayout(context) {
    init{
        mutableMapOf<Int, View?>()
        LayoutInflater.from(context).inflate(R.layout.view_discover_novel_null, this)
    }
}
