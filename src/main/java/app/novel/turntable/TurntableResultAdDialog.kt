/*
 * Shows a turntable prize's reward count, formatted into a string resource, in a centered
 * full-width dialog. Tapping anywhere on its content dismisses it, with a 1500 ms debounce.
 */
package app.novel.turntable

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.base.AppBaseFragment
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.turntable.bean.TurntablePrizeBean
import kotlinx.android.synthetic.main.fragment_turntable_result_ad.*

class TurntableResultAdDialog() : AppBaseFragment() {
    // The count goes into the arguments, which a dialog the system re-creates (after a rotation or
    // a restored process) through the no-argument constructor gets back.
    constructor(prize: TurntablePrizeBean) : this() {
        // A missing reward or nums is stored as 0, so the text then shows 0.
        arguments = Bundle().apply { putLong("nums", prize.reward?.nums ?: 0L) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CenterDialogAppCompatStyle2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes

        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER

        // dp_11 is applied as the left and right padding of the decor view, so the content sits
        // inset from the full-width window.
        val paddingHorizontal = requireContext().resources.getDimensionPixelSize(R.dimen.dp_11)
        dialog?.window?.decorView?.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        dialog?.window?.attributes = params as WindowManager.LayoutParams
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_turntable_result_ad
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Example: nums = 5 fills the resource's placeholder with the text 5.
        tvPrize.text = getString(R.string.turntable_ad_free, requireArguments().getLong("nums").toString())
        // The listener is set on the root view, so a tap anywhere inside the content closes the
        // dialog.
        view.setOnClickListener(ResultCloseClickListener(this))
    }

    private class ResultCloseClickListener(private val fragment: TurntableResultAdDialog) : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            val currentClickTime = SystemClock.elapsedRealtime()
            val diffTime = currentClickTime - lastClickTime
            lastClickTime = SystemClock.elapsedRealtime()
            // Taps less than 1500 ms after the previous tap are dropped, and ignored taps also
            // reset the timer.
            if (diffTime < 1500) {
                return
            }
            fragment.dismiss()
        }
    }

}
