package app.inbox

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.screen.App
import app.ui.view.ScaleTitleView
import com.cylerix.android.novel.free.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * Tab title with a red count badge at its top right; the IPagerTitleView callbacks are passed straight to the
 * title view.
 */
class RedDotTabView @JvmOverloads constructor(
        context: android.content.Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): RelativeLayout(context, null, defStyleAttr), IPagerTitleView {

    // 标题
    private val tabView = ScaleTitleView(context).also {
        it.normalColor = ContextCompat.getColor(context, R.color.color_text_t1)
        // Normal and selected colors are the same, so selection does not change the text color.
        it.selectedColor = ContextCompat.getColor(context, R.color.color_text_t1)
        it.setTextSize(20f)

        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { lps ->
            lps.addRule(CENTER_IN_PARENT, TRUE)
        }.let { lps ->
            addView(it, lps)
        }
    }
    // 红点数字
    private val redDot = TextView(context).also {
        it.setBackgroundResource(R.drawable.shape_red_dot_tab)
        // The height is fixed at 17dp with 6dp padding on each side; the width grows with the
        // text.
        it.height = App.dpToPx(17f)
        it.gravity = Gravity.CENTER_VERTICAL
        it.setPadding(App.dpToPx(6f), 0, App.dpToPx(6f), 0)
        it.setTextColor(Color.WHITE)
        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        // Stays hidden until setHintNum gets a positive count.
        it.visibility = GONE

        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { lps ->
            lps.addRule(ALIGN_PARENT_TOP, TRUE)
            lps.addRule(ALIGN_PARENT_RIGHT, TRUE)
            // This 17dp margin is the same as the right padding that setIndex gives the title at
            // index 1.
            lps.rightMargin = App.dpToPx(17f)
        }.let { lps ->
            addView(it, lps)
        }
    }
    override fun onDeselected(fromPos: Int, to: Int) {
        tabView.onDeselected(fromPos, to)
    }
    override fun onLeave(pos: Int, total: Int, ratio: Float, leftToRight: Boolean) {
        tabView.onLeave(pos, total, ratio, leftToRight)
    }
    override fun onSelected(fromPos: Int, to: Int) {
        tabView.onSelected(fromPos, to)
    }
    override fun onEnter(pos: Int, total: Int, ratio: Float, leftToRight: Boolean) {
        tabView.onEnter(pos, total, ratio, leftToRight)
    }
    fun setHintNum(num: Int) {
        redDot.apply {
            if (num > 0) {
                // Counts above 99 show as "99+", for example 150 becomes "99+"; zero or a negative
                // count hides the badge.
                text = if (num > 99) "99+" else num.toString()
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }
    fun setIndex(index: Int) {
        // Only index 1 gets padding; any other index leaves the title padding unchanged.
        if (index == 1) {
            tabView.setPadding(0, 0, App.dpToPx(17f), 0)
        }
    }

    fun setTitle(title: String) {
        tabView.text = title
    }
}
