/*
 * Starts SettingActivity from the fragment once a tap clears the guard shared through the LongRef.
 */
package app.account.vipview

import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.cylerix.android.novel.setting.view.SettingActivity
import kotlin.jvm.internal.Ref

class SettingClickListener(val clickGuard: Ref.LongRef, val fragment: MeFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - clickGuard.element
        // Passing one LongRef to several listeners makes them share this timestamp, so a tap on
        // one blocks the others for 1.5 s.
        clickGuard.element = SystemClock.elapsedRealtime()
        // ignore repeated clicks within 1.5 s
        if (delta < 1500L) {
            return
        }
        fragment.apply {
            startActivity(
                Intent().setClass(requireContext(), SettingActivity::class.java)
            )
        }
    }
}
