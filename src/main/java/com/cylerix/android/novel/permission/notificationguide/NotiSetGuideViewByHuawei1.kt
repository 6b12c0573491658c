/*
 * Shows a closeable guide panel: it inflates its layout into itself, leaves the content text
 * unselected, gives the close icon a listener built around this view and sets the text from a
 * string resource. The lifecycle overrides only call the parent, and setupViews is left empty.
 */
package com.cylerix.android.novel.permission.notificationguide

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.cylerix.android.novel.free.R
import app.permission.guide.view.CloseableLayout
import app.permission.guide.view.HuaweiGuideCloseClickListener
import kotlinx.android.synthetic.main.layout_noti_set_guide_huawei1.view.*

class NotiSetGuideViewByHuawei1 @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : CloseableLayout(context, attributeSet) {

    init {
        // Must run first, because tvContent and ivClose are looked up among this view's children
        // and exist only after inflation.
        LayoutInflater.from(context).inflate(R.layout.layout_noti_set_guide_huawei1, this)
        tvContent.isSelected = false
        ivClose.setOnClickListener(HuaweiGuideCloseClickListener(this))
        tvContent.text = context.resources.getString(R.string.selfsta_txt_allow)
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
