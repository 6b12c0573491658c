/*
 * Shows the turntable reward amount in a full-width, centred dialog that closes when tapped. The
 * constructor saves only the reward count in the arguments. onViewCreated formats that count into
 * the reward string, and onStart sizes the window.
 */
package app.novel.turntable

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.AppBaseFragment
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.turntable.bean.TurntablePrizeBean

class PrizeResultDialog() : AppBaseFragment() {
    // The count goes into the arguments, which a dialog the system re-creates (after a rotation or
    // a restored process) through the no-argument constructor gets back.
    constructor(prize: TurntablePrizeBean) : this() {
        // A null reward or a null count is stored as 0, so the dialog then shows "0".
        arguments = Bundle().apply { putLong("nums", prize.reward?.nums ?: 0L) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_turntable_result_vip
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CenterDialogAppCompatStyle2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Full-width centered dialog with horizontal padding
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        val s = requireContext().resources.getDimensionPixelSize(R.dimen.dp_11)
        // The window is full width, so padding the decor view gives dp_11 of space on each side.
        dialog?.window?.decorView?.setPadding(s, 0, s, 0)
        dialog?.window?.attributes = params

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvPrize).text = getString(
            R.string.reward_in_vip,
            requireArguments().getLong("nums").toString()
        )
        // The listener sits on the root view, so a tap anywhere in the content dismisses the
        // dialog.
        view.setOnClickListener(object : View.OnClickListener {
            private var clickTime: Long = 0L
            override fun onClick(v: View?) {
                // Ignore clicks within 1.5 s of the previous one
                val nowTime = SystemClock.elapsedRealtime()
                val aa = nowTime - clickTime
                clickTime = SystemClock.elapsedRealtime()
                if (aa < 1500) return
                dismiss()
            }
        })
    }
}
