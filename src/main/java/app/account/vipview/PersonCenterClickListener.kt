/*
 * After the 1.5 s debounce, routes a tap to LoginActivity for a tourist and to
 * PersonCenterActivity otherwise.
 */
package app.account.vipview

import android.content.Intent
import android.os.SystemClock
import android.view.View
import app.ui.login.UserInfoHelper
import com.cylerix.android.novel.account.view.LoginActivity
import com.cylerix.android.novel.setting.view.PersonCenterActivity
import kotlin.jvm.internal.Ref

class PersonCenterClickListener(val clickGuard: Ref.LongRef, val fragment: MeFragment) :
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
            // The tourist check runs on every accepted tap, so once the user is no longer a
            // tourist the next tap opens the person center without rebuilding the listener.
            startActivity(
                Intent().setClass(
                    requireContext(),
                    if (UserInfoHelper.isTourist())
                        LoginActivity::class.java
                    else
                        PersonCenterActivity::class.java
                )
            )
        }
    }
}
