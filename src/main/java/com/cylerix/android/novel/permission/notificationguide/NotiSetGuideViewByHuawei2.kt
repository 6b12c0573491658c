/*
 * Builds the same closeable guide panel as the first variant from the same layout, but swaps in a
 * second switch image on ivContent. The text starts unselected and is filled from a string
 * resource, and the close icon gets a listener built around this view. Each setupViews call posts
 * a runnable for this view that runs one second later.
 */
package com.cylerix.android.novel.permission.notificationguide

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.cylerix.android.novel.free.R
import app.permission.guide.view.CloseableLayout
import app.permission.guide.view.HuaweiGuide2CloseClickListener
import app.permission.guide.view.Huawei2ContentSelectRunnable
import kotlinx.android.synthetic.main.layout_noti_set_guide_huawei1.view.*

class NotiSetGuideViewByHuawei2@JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : CloseableLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_noti_set_guide_huawei1, this)
        tvContent.isSelected = false
        ivClose.setOnClickListener(HuaweiGuide2CloseClickListener(this))
        tvContent.text = context.resources.getString(R.string.selfsta_txt_allow)
        ivContent.setImageResource(R.drawable.switch_selector2)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun setupViews() {
        // The delay is 1000 ms, counted from the setupViews call.
        postDelayed(Huawei2ContentSelectRunnable(this), 1000)
    }

}
