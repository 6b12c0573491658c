/*
 * Footer view that gives itself full-width, wrap-content layout params and then inflates the
 * discover bottom layout into itself.
 */
package app.home.card

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cylerix.android.novel.free.R

class NovelBottomView(context: Context) : FrameLayout(context) {
    init {
        setLayoutParams(
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        LayoutInflater.from(getContext()).inflate(R.layout.view_discover_novel_bottom, this)
    }
}
