/*
 * Runs a timed guide: the constructor inflates its layout and gives the close icon a listener
 * built around this view. setupViews resets view1 and view5 to unselected and posts one runnable
 * for each. They run 1000 ms and 2000 ms after the call, one second apart.
 */
package com.cylerix.android.novel.permission.notificationguide

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.cylerix.android.novel.free.R
import app.permission.guide.view.CloseableLayout
import app.permission.guide.view.MiUi2CloseClickListener
import app.permission.guide.view.MiUi2View1SelectRunnable
import app.permission.guide.view.MiUi2View5SelectRunnable
import kotlinx.android.synthetic.main.layout_noti_set_guide_miui_2.view.*

class NotiSetGuideViewByMiUi2@JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : CloseableLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_noti_set_guide_miui_2, this)
        ivClose.setOnClickListener(MiUi2CloseClickListener(this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun setupViews() {
        // The reset comes before posting so the delayed runnables act on a known starting state,
        // and ?. tolerates a view that is absent from the layout.
        view1?.isSelected = false
        view5?.isSelected = false
        postDelayed(MiUi2View1SelectRunnable(this), 1000)
        postDelayed(MiUi2View5SelectRunnable(this), 2000)

    }

}
