/*
 * Bottom sheet dialog that remembers its content view and, on each start, makes the sheet
 * container transparent and fully expanded; it also reads the theme's edge-to-edge attribute.
 */
package app.account.ui.listener

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.cylerix.android.novel.free.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ExpandedBottomSheetDialog(
    context: Context
) : BottomSheetDialog(context, 0) {
    @JvmField var contentView: View? = null
    // The theme's edge-to-edge flag, state that newer material versions keep privately in BottomSheetDialog.
    var edgeToEdgeEnabled = false

    init {
        val attrs = this.context.theme.obtainStyledAttributes(intArrayOf(R.attr.enableEdgeToEdge))
        // False when the theme does not set the attribute.
        edgeToEdgeEnabled = attrs.getBoolean(0,false)
        // The TypedArray must be recycled once read.
        attrs.recycle()
    }

    override fun onStart() {
        super.onStart()

        // Nothing happens if no content view was set through these overrides.
        contentView?.let { view ->
            (view.parent as View).apply {
                setBackgroundColor(Color.TRANSPARENT)
                BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Both overloads record the view so onStart can find the sheet.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        contentView = view
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        contentView = view
    }
}
