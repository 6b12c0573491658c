/*
 * Checks whether now falls in one of the two windows of the stored cool-push entity, and if so
 * marks that window used, saves the entity and shows a custom notification. tryPush is the entry;
 * showNotification builds the notification. Both showNotification and createNotificationChannels
 * pick the channel from the current hour via channelId. The entity is saved to
 * AdPushManager.localPushEntity and as JSON under "SaveLocalPushEntity" in MMKV.
 */
package app.notification.local

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.analytics.AgentHelper
import app.core.AppManager
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.util2.GsonHolder
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.SplashActivity
import com.cylerix.android.novel.notification.view.CoolNotificationStyleActivity
import com.cylerix.android.novelcore.notification.entity.LocalCoolPushInfo
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity
import java.util.Calendar
import java.util.UUID

/**
 * "Cool" excerpt push in two windows (id 10006): window n shows cool_info_list[n - 1]; the tap opens
 * the book through SplashActivity, the full-screen intent CoolNotificationStyleActivity.
 */
class CoolPushNotifier : LocalPushHandler {

    override fun createNotificationChannels(notificationManager: NotificationManagerCompat) {
        // Channels exist only from Android O on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val id = channelId()
        // A channel's sound cannot be changed once it exists, so an existing channel is left as it
        // is and the two sound choices live in two ids.
        if (notificationManager.getNotificationChannelCompat(id) != null) return
        // The visible name swaps _ID for _NAME, e.g. LOCAL_COOL_CHANNEL_NAME.
        val channel = NotificationChannel(id, id.replace("_ID", "_NAME"), NotificationManager.IMPORTANCE_HIGH)
        if (id == "LOCAL_COOL_CHANNEL_ID") {
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
        } else {
            channel.setSound(null, null)
        }
        notificationManager.createNotificationChannel(channel)
    }

    /** 08:00-21:59 with sound, otherwise silent, as the other local pushes. */
    private fun channelId(): String {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Hours 8 to 21 inclusive: 21:59 gets the sound channel, 22:00 or 07:59 the silent one.
        return if (hour in 8..21) "LOCAL_COOL_CHANNEL_ID" else "LOCAL_COOL_NO_SOUND_CHANNEL_ID"
    }

    override fun tryPush(localPushEntity: LocalPushEntity): Boolean {
        val entity = localPushEntity.localCoolPushEntity ?: return false
        val list = entity.cool_info_list ?: return false
        val now = System.currentTimeMillis()
        // Both bounds are exclusive and window 1 is tried first, so where the windows overlap
        // window 1 wins until it is marked used.
        val index = when {
            now > entity.push1MinTime && now < entity.push1MaxTime && !entity.push1IsSuccess -> 0
            now > entity.push2MinTime && now < entity.push2MaxTime && !entity.push2IsSuccess -> 1
            else -> return false
        }
        // In the foreground nothing is shown and the window stays open.
        if (AppManager.isForeground()) return true
        // Marked before showing, so the window is spent even when list has no entry for it.
        if (index == 0) entity.push1IsSuccess = true else entity.push2IsSuccess = true
        AdPushManager.localPushEntity = localPushEntity
        MmkvUtil.putString("SaveLocalPushEntity", GsonHolder.gson.toJson(localPushEntity))
        // With a list shorter than index + 1 nothing is shown, yet true is returned.
        if (index < list.size) showNotification(list[index])
        return true
    }

    fun showNotification(info: LocalCoolPushInfo) {
        val context = AppManager.instance.application
        AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "AI")
        AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "cool")
        val notificationManager = NotificationManagerCompat.from(context)
        // Drops any earlier cool notification before a new one is posted under the same id.
        notificationManager.cancel(10006)
        createNotificationChannels(notificationManager)
        val intent = Intent(context, SplashActivity::class.java)
        intent.action = "LOCAL_COOL_ACTION"
        intent.putExtra("LOCAL_COOL_MAIN_EXTRAS_BOOK_ID", info.book_id)
        val view = RemoteViews(context.packageName, R.layout.view_notification_normal_small)
        view.setTextViewText(R.id.book_desc, info.cool_text)
        view.setImageViewResource(R.id.iv_img, R.drawable.ic_notification_free)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) view.setImageViewResource(R.id.iv_bg, R.drawable.ic_notification_push_book_bg)
        view.setImageViewResource(R.id.iv_button, R.drawable.ic_notification_push_book_button)
        val popup = Intent(context, CoolNotificationStyleActivity::class.java)
        popup.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        popup.putExtra("LOCAL_COOL_TANKUANG_EXTRAS_INFO", info)
        // FLAG_IMMUTABLE is required from Android 12 on; FLAG_UPDATE_CURRENT puts this book's
        // extras into a matching pending intent that already exists. Both pending intents use
        // request code 0 but target different activities, so they stay distinct.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // channelId() is read again here, so it matches the channel just ensured unless the hour
        // changed in between.
        val builder = NotificationCompat.Builder(context, channelId())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.mipmap.ic_notice)
            .setAutoCancel(true)
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setGroup("push_" + UUID.randomUUID())
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, flags))
            .setCustomContentView(view)
            .setFullScreenIntent(PendingIntent.getActivity(context, 0, popup, flags), true)
        notificationManager.notify(10006, builder.build())
    }
}
