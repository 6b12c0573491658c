/*
 * Reuses the layout of the first LinearLayout guide but replaces its content text with a different
 * string resource. Construction leaves the text unselected, wires the close icon to a listener
 * built around this view, posts a runnable for one second later and gives the whole panel a click
 * listener.
 */
package com.cylerix.android.novel.permission.notificationguide

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cylerix.android.novel.free.R
import app.permission.guide.view.UnknownRomCloseClickListener
import app.permission.guide.view.UnknownRomContentSelectRunnable
import app.permission.guide.view.UnknownRomNoopClickListener
import kotlinx.android.synthetic.main.layout_noti_set_guide_oppo_9_1.view.*

class NotiSetGuideViewByUnknownRom @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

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
        ivClose.setOnClickListener(UnknownRomCloseClickListener(this))
        // Set after inflation, so it overrides whatever text the shared layout declares.
        tvContent.text = context.resources.getString(R.string.selfsta_txt_top)
        postDelayed(UnknownRomContentSelectRunnable(this), 1000)
        // Any click listener makes the panel clickable, so it handles taps that land on it.
        setOnClickListener(UnknownRomNoopClickListener.INSTANCE)
    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        closeClickListener = listener
    }

}
