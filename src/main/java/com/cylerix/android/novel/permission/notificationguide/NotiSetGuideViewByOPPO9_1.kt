/*
 * Shows a guide panel that extends LinearLayout and keeps its own close-click listener field.
 * Construction inflates the layout, leaves the text unselected, wires the close icon to a listener
 * built around this view, posts a runnable for one second later and sets a click listener on the
 * whole panel.
 */
package com.cylerix.android.novel.permission.notificationguide

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cylerix.android.novel.free.R
import app.permission.guide.view.Oppo9_1CloseClickListener
import app.permission.guide.view.Oppo9_1ContentSelectRunnable
import app.permission.guide.view.Oppo9_1NoopClickListener
import kotlinx.android.synthetic.main.layout_noti_set_guide_oppo_9_1.view.*

class NotiSetGuideViewByOPPO9_1 @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    // Filled by setOnCloseClickListener or by direct assignment; a later value replaces an earlier
    // one, and the field stays null until set.
    var closeClickListener: OnClickListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_noti_set_guide_oppo_9_1, this)
        tvContent.isSelected = false
        ivClose.setOnClickListener(Oppo9_1CloseClickListener(this) )
        postDelayed(Oppo9_1ContentSelectRunnable(this), 1000)
        // Setting any click listener makes the root clickable, so taps on empty panel area are
        // handled by this view.
        setOnClickListener(Oppo9_1NoopClickListener.INSTANCE)
    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        closeClickListener = listener
    }

}
