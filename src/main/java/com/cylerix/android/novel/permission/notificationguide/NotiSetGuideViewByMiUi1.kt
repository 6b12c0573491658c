/*
 * Drives a timed guide: the constructor inflates the layout and wires the close icon, and each
 * setupViews call clears view2 and view3 and then posts two runnables on this view. The first runs
 * 700 ms after the call and the second runs at 2000 ms, so they run 1300 ms apart.
 */
package com.cylerix.android.novel.permission.notificationguide

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.cylerix.android.novel.free.R
import app.permission.guide.view.CloseableLayout
import app.permission.guide.view.MiUi1CloseClickListener
import app.permission.guide.view.MiUi1View2SelectRunnable
import app.permission.guide.view.MiUi1View3SelectRunnable
import kotlinx.android.synthetic.main.layout_noti_set_guide_miui_1.view.*

class NotiSetGuideViewByMiUi1 @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : CloseableLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_noti_set_guide_miui_1, this)
        ivClose.setOnClickListener(MiUi1CloseClickListener(this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun setupViews() {
        // Clearing both first means a repeated setupViews call starts from the unselected state,
        // and ?. skips a view the layout lacks.
        view2?.isSelected = false
        view3?.isSelected = false
        postDelayed(MiUi1View2SelectRunnable(this), 700)
        postDelayed(MiUi1View3SelectRunnable(this), 2000)
    }

}
