/*
 * Passes each loaded push entity to LocalOngoingNotifier.showOngoingPush, with a forceShow flag
 * fixed when the callback is created.
 */
package app.notification.local

import com.cylerix.android.novelcore.notification.entity.LocalPushEntity

class ForcedPushCallback(private val forceShow: Boolean) :
    LocalPushManager2.PushResultCallback {
    override fun onPushEntity(result: LocalPushEntity) {
        LocalOngoingNotifier.showOngoingPush(result, forceShow)
    }
}
