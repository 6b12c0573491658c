/*
 * Shows the VIP feature description layout as a centered dialog. onCreate sets the dialog style,
 * onViewCreated wires a debounced close button that dismisses it, and onStart, which runs once the
 * dialog window exists, stretches the window to full width with horizontal padding.
 */
package app.account.vipview

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.base.AppBaseFragment
import com.cylerix.android.novel.free.R
import kotlinx.android.synthetic.main.layout_vip_function_desc.*

class VipFunctionDialog : AppBaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.layout_vip_function_desc
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CenterDialogAppCompatStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 1500ms内的重复点击会被忽略
        var lastClickTime = 0L
        // The close tap uses the same 1500 ms window, and the timestamp is refreshed even on
        // ignored taps, so rapid repeated tapping keeps the dialog open.
        ivClose.setOnClickListener {
            val currentTime = SystemClock.elapsedRealtime()
            val elapsedTime = currentTime - lastClickTime
            lastClickTime = SystemClock.elapsedRealtime()
            if (elapsedTime < 1500) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.gravity = Gravity.CENTER
        val padding = requireContext().resources.getDimensionPixelSize(R.dimen.dp_15)
        dialog?.window?.decorView?.setPadding(padding, 0, padding, 0)
        // Writes the edited attributes back so the width and gravity take effect. The dp_15
        // padding sits on the decor view, so the content width is the screen minus twice that
        // padding.
        dialog?.window?.attributes = lp as WindowManager.LayoutParams
    }
}
