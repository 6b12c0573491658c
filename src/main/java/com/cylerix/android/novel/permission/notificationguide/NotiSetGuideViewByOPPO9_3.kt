/*
 * Shows the simplest LinearLayout guide panel: it inflates its layout and wires only the close
 * icon to a listener built around this view, with no selection state and nothing posted.
 */
package com.cylerix.android.novel.permission.notificationguide

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cylerix.android.novel.free.R
import app.permission.guide.view.Oppo9_3CloseClickListener
import kotlinx.android.synthetic.main.layout_noti_set_guide_oppo_9_3.view.*

class NotiSetGuideViewByOPPO9_3 @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    // Holds the listener given to setOnCloseClickListener, and stays null until one is set.
    var closeClickListener: OnClickListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_noti_set_guide_oppo_9_3, this)
        ivClose.setOnClickListener(Oppo9_3CloseClickListener(this))
    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        closeClickListener = listener
    }

}
