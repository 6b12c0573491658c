/*
 * Opens FeedbackActivity from the fragment's context once a tap gets past the shared 1.5 s guard.
 */
package app.account.vipview

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.cylerix.android.novel.setting.view.FeedbackActivity
import kotlin.jvm.internal.Ref

class FeedbackClickListener(val clickGuard: Ref.LongRef, val fragment: MeFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        val delta = now - clickGuard.element
        clickGuard.element = SystemClock.elapsedRealtime()
        // ignore repeated clicks within 1.5 s
        if (delta < 1500L) {
            return
        }
        fragment.apply {
            val context: Context = requireContext()
            // requireContext throws if the fragment is no longer attached, so an accepted tap
            // needs a live fragment.
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
