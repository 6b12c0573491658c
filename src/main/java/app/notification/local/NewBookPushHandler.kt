/*
 * Decides when the new-book local push fires and sets up its channels. tryPush checks the
 * localNewBookPushEntity window. When the app is in the background, it marks the window used,
 * stores and persists the entity, then fetches book details through LocalPushManager2. A
 * NewBookNotifier receives those details and posts the notification, calling back into
 * createNotificationChannels before it does.
 */
package app.notification.local

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.util.AppHelper
import app.novel.core.CoreModule
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.core.AppManager
import app.util2.GsonHolder
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity
import java.util.Calendar
import java.util.Objects

class NewBookPushHandler : LocalPushHandler {
    override fun createNotificationChannels(notificationManager: NotificationManagerCompat) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // Two channels are kept: one with the default notification sound for hours 8..21 and a
        // silent one for the other hours; each is created only when missing.
        if (hour in 8..21) {
            val channelId = "LOCAL_NEW_BOOK_CHANNEL_ID"
            val channelName = "LOCAL_NEW_BOOK_CHANNEL_NAME"
            val ringtoneUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            if (notificationManager.getNotificationChannelCompat(channelId) == null) {
                val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.setSound(ringtoneUri, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
                notificationManager.createNotificationChannel(notificationChannel)
            }
        } else {
            val channelId = "LOCAL_NEW_BOOK_NO_SOUND_CHANNEL_ID"
            val channelName = "LOCAL_NEW_BOOK_NO_SOUND_CHANNEL_NAME"
            if (notificationManager.getNotificationChannelCompat(channelId) == null) {
                val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.setSound(null, null)
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
    }

    override fun tryPush(localPushEntity: LocalPushEntity): Boolean {
        localPushEntity.localNewBookPushEntity?.let {
            val currentTime = System.currentTimeMillis()
            // The bounds are exclusive, as in the morning/night handler, and a window already
            // marked successful is skipped.
            if (currentTime > it.pushMinTime && currentTime < it.pushMaxTime && !it.pushIsSuccess) {
                // In the foreground the flag stays false but true is still returned, so a later
                // call inside the same window, once the app is in the background, can still push.
                if (!AppManager.isForeground()) {
                    it.pushIsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val localPushString = GsonHolder.gson.toJson(localPushEntity)
                    Objects.requireNonNull(AppHelper.getSingleton())
                    if (CoreModule.instance != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", localPushString)
                    }
                    // The notification is built only in the book-info callback; new_book_id is
                    // converted to Long for the lookup.
                    LocalPushManager2.fetchBookInfo(it.new_book_id.toLong(), NewBookNotifier(this))
                }
                return true
            }
        }
        return false
    }
}
