/*
 * Inflates its guide layout into this closeable panel, marks view2 as selected from the start and
 * gives the close icon a listener built around this view. Nothing is scheduled, because setupViews
 * and the lifecycle overrides add no behavior.
 */
package com.cylerix.android.novel.permission.notificationguide

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.cylerix.android.novel.free.R
import app.permission.guide.view.CloseableLayout
import app.permission.guide.view.Huawei3CloseClickListener
import kotlinx.android.synthetic.main.layout_noti_set_guide_huawei3.view.*

class NotiSetGuideViewByHuawei3@JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : CloseableLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_noti_set_guide_huawei3, this)
        // Set during construction, so view2 shows its selected state as soon as the panel is first
        // drawn.
        view2.isSelected = true
        ivClose.setOnClickListener(Huawei3CloseClickListener(this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun setupViews() {


    }

}
