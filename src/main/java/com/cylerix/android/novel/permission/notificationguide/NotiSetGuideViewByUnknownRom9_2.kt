/*
 * Shows a LinearLayout guide panel from its own layout, with the content text left unselected and
 * the close icon wired to a listener built around this view. Nothing is posted or timed.
 */
package com.cylerix.android.novel.permission.notificationguide

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cylerix.android.novel.free.R
import app.permission.guide.view.NotiGuideCloseClickListener
import kotlinx.android.synthetic.main.layout_noti_set_guide_unknown_rom_9_2.view.*

class NotiSetGuideViewByUnknownRom9_2 @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    // Stored by setOnCloseClickListener, which replaces any earlier value; the field stays null
    // until set.
    var closeClickListener: OnClickListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_noti_set_guide_unknown_rom_9_2, this)
        tvContent.isSelected = false
        ivClose.setOnClickListener(NotiGuideCloseClickListener(this))
    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        closeClickListener = listener
    }

}
