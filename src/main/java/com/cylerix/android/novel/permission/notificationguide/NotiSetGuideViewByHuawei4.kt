/*
 * Shows a guide of three text views that start with only the middle one selected. The close icon
 * gets a listener built around this view, and setupViews posts a runnable for this view one second
 * later. The lifecycle overrides only call through to the parent.
 */
package com.cylerix.android.novel.permission.notificationguide

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.cylerix.android.novel.free.R
import app.permission.guide.view.CloseableLayout
import app.permission.guide.view.Huawei4CloseClickListener
import app.permission.guide.view.Huawei4TwoTextSelectRunnable
import kotlinx.android.synthetic.main.layout_noti_set_guide_huawei4.view.*

class NotiSetGuideViewByHuawei4@JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : CloseableLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_noti_set_guide_huawei4, this)
        // The runnable posted in setupViews finds this starting state: tv2 is on, and tv1 and tv3
        // are off.
        tv1.isSelected = false
        tv2.isSelected = true
        tv3.isSelected = false
        ivClose.setOnClickListener(Huawei4CloseClickListener(this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun setupViews() {
        postDelayed(Huawei4TwoTextSelectRunnable(this), 1000)
    }

}
