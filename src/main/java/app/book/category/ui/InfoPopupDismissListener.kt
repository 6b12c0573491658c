/*
 * Reacts to a PopupWindow closing by showing the fragment's infoIcon again and removing infoIcon2
 * from layout; it calls requireView, so it must only fire while the fragment has a view.
 */
package app.book.category.ui

import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import com.cylerix.android.novel.free.R

class InfoPopupDismissListener(private val fragment: BookRankFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        fragment.requireView()
                .findViewById<AppCompatImageView>(R.id.infoIcon)
                .visibility = View.VISIBLE
        fragment.requireView()
                .findViewById<AppCompatImageView>(R.id.infoIcon2)
                .visibility = View.GONE
    }
}
