/*
 * Forwards push dispatch and channel creation to whichever LocalPushHandler is currently set;
 * setLocalPush swaps the handler for later calls.
 */
package app.notification.local

import androidx.core.app.NotificationManagerCompat
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity

class LocalPushManager(iLocalPush: LocalPushHandler) {
    @JvmField
    var localPush: LocalPushHandler = iLocalPush

    fun dispatchPush(localPushEntity: LocalPushEntity): Boolean {
        // The result is the handler's tryPush result.
        return localPush.tryPush(localPushEntity)
    }

    fun createChannels(notificationManager: NotificationManagerCompat) {
        localPush.createNotificationChannels(notificationManager)
    }

    fun setLocalPush(iLocalPush: LocalPushHandler) {
        localPush = iLocalPush
    }
}
