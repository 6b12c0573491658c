/*
 * The contract each local push type implements: setting up its channels, and a push attempt driven
 * by time windows.
 */
package app.notification.local

import androidx.core.app.NotificationManagerCompat
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity

interface LocalPushHandler {

    fun createNotificationChannels(notificationManager: NotificationManagerCompat)

    fun tryPush(localPushEntity: LocalPushEntity): Boolean
}
