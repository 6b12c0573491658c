/*
 * Shows a LinearLayout guide panel whose setup is split out into setupUnselectedIcon, which the
 * constructor runs right after inflating. That method shows the unchosen icon on imageView7, posts
 * a runnable for this view one second later and sets a click listener for the whole panel. The
 * close icon then gets its own listener built around this view.
 */
package com.cylerix.android.novel.permission.notificationguide

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cylerix.android.novel.free.R
import app.permission.guide.view.Oppo9_2CloseClickListener
import app.permission.guide.view.Oppo9_2ImageTickRunnable
import app.permission.guide.view.Oppo9_2NoopClickListener
import kotlinx.android.synthetic.main.layout_noti_set_guide_oppo_9_2.view.*

class NotiSetGuideViewByOPPO9_2 @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    var closeClickListener: OnClickListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_noti_set_guide_oppo_9_2, this)

        setupUnselectedIcon()
        ivClose.setOnClickListener(Oppo9_2CloseClickListener(this))
    }

    fun setOnCloseClickListener(listener: OnClickListener) {
        closeClickListener = listener
    }


    @SuppressLint("ObjectAnimatorBinding")
    fun setupUnselectedIcon() {
        imageView7?.setImageResource(R.drawable.ic_un_choose)
        postDelayed(Oppo9_2ImageTickRunnable(this), 1000)
        setOnClickListener(Oppo9_2NoopClickListener.INSTANCE)
    }

}
