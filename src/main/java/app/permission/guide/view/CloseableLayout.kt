/*
 * An abstract LinearLayout that stores a click listener for its close action and leaves building
 * its child views to subclasses through setupViews.
 */
package app.permission.guide.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

abstract class CloseableLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var clickListener: View.OnClickListener? = null
    abstract fun setupViews()

    fun setOnCloseClickListener(listener: View.OnClickListener) {
        this.clickListener = listener
    }
}
