/*
 * Debounces taps through a shared LongRef timestamp, then forwards the tap to the fragment's
 * avatar card by calling performClick on it, so the card's own listener does the work.
 */
package app.account.vipview

import android.os.SystemClock
import android.view.View
import androidx.cardview.widget.CardView
import com.cylerix.android.novel.free.R
import kotlin.jvm.internal.Ref

class AvatarClickListener(val clickGuard: Ref.LongRef, val fragment: MeFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - clickGuard.element
        // The time is stored even for ignored taps, so steady tapping keeps pushing the window
        // forward.
        clickGuard.element = SystemClock.elapsedRealtime()
        // ignore repeated clicks within 1.5 s
        if (delta < 1500L) {
            return
        }
        fragment.apply {
            requireView().findViewById<CardView>(R.id.cardAvatar).performClick()
        }
    }
}
