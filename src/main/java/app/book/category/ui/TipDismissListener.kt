/*
 * Clears the selected state of the owner fragment's iv_tip icon whenever a popup using this
 * listener is dismissed.
 */
package app.book.category.ui

import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import com.cylerix.android.novel.free.R

class TipDismissListener(private val owner: MustReadFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        owner.requireView().findViewById<AppCompatImageView>(R.id.iv_tip).isSelected = false
    }

}
