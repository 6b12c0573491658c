/*
 * Implements the morning/night local push. tryPush checks the current time against two windows in
 * the entity's localMorningNightPushEntity and takes the first window that is open and not yet
 * used. It marks that window done, stores the whole entity in AdPushManager and, when
 * CoreModule.instance exists, saves it as JSON under "SaveLocalPushEntity". When the app is not in
 * the foreground it then calls showNotification. That method clears any earlier notification with
 * the same id, ensures the silent high-importance channel and posts a custom RemoteViews
 * notification that opens SplashActivity.
 */
package app.notification.local

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.util.AppHelper
import app.novel.core.CoreModule
import app.analytics.AgentHelper
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.core.AppManager
import app.util2.GsonHolder
import app.util.StringHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.SplashActivity
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity
import java.util.Calendar
import java.util.Objects

class MorningNightPushNotifier : LocalPushHandler {
    /**
     * A channel is created only on API 26+ and only from 08:00 to 21:59 local time (hour 8..21
     * inclusive); at hour 22, for example, the method returns without creating anything.
     */
    override fun createNotificationChannels(notificationManager: NotificationManagerCompat) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        if (hour in 8..21) {
            val channelId = "LOCAL_MORNING_AND_NIGHT_CHANNEL_ID"
            val channelName = "LOCAL_MORNING_AND_NIGHT_CHANNEL_NAME"
            // An existing channel is left alone, since recreating a channel with the same id
            // cannot change the sound or importance the system already holds for it.
            if (notificationManager.getNotificationChannelCompat(channelId) == null) {
                val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                // A null sound makes this channel silent even though its importance is high.
                notificationChannel.setSound(null, null)
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
    }

    /**
     * Returns true only when one of the two windows fires; with a null morning/night entity or no
     * open window it returns false and changes nothing.
     */
    override fun tryPush(localPushEntity: LocalPushEntity): Boolean {
        localPushEntity.localMorningNightPushEntity?.let {
            val currentTime = System.currentTimeMillis()
            when {
                // Bounds are exclusive: with push1MinTime 1000 and push1MaxTime 2000, a
                // currentTime of 1000 or 2000 falls through to the push2 check. The flag is set
                // before serializing, so the saved JSON already records this window as used and a
                // later call inside it does not push again.
                currentTime > it.push1MinTime && currentTime < it.push1MaxTime && !it.push1IsSuccess -> {
                    it.push1IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val localPushString = GsonHolder.gson.toJson(localPushEntity)
                    Objects.requireNonNull(AppHelper.getSingleton())
                    if (CoreModule.instance != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", localPushString)
                    }
                    // The window counts as used even when the app is in the foreground; no
                    // notification is shown then, yet true is still returned.
                    if (!AppManager.isForeground()) {
                        showNotification(AppManager.instance.application)
                    }
                    return true
                }

                // Same steps as the first window, reached only when the first window is closed or
                // already used.
                currentTime > it.push2MinTime && currentTime < it.push2MaxTime && !it.push2IsSuccess -> {
                    it.push2IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val localPushString = GsonHolder.gson.toJson(localPushEntity)
                    Objects.requireNonNull(AppHelper.getSingleton())
                    if (CoreModule.instance != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", localPushString)
                    }
                    if (!AppManager.isForeground()) {
                        showNotification(AppManager.instance.application)
                    }
                    return true
                }
                else -> {}
            }
        }
        return false
    }

    fun showNotification(context: Context) {
        AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "old")
        // A fixed id, so cancelling it first removes a previous morning/night notification and
        // only one stays in the tray.
        val notificationId = 10002
        val notificationManager = NotificationManagerCompat.from(context)
        // 清除通知栏
        notificationManager.cancel(notificationId)
        // 创建渠道
        createNotificationChannels(notificationManager)

        // Intent
        val intent = Intent(context, SplashActivity::class.java)
        intent.action = "LOCAL_MORNING_AND_NIGHT_ACTION"
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // customNotificationView
        val customNotificationView = RemoteViews(context.packageName, R.layout.view_notification_normal_small)
        customNotificationView.setTextViewText(R.id.book_desc, context.resources.getString(R.string.window_tps_copywriting))
        customNotificationView.setImageViewResource(R.id.iv_img, R.drawable.ic_notification_vip)
        // Below Android 12 (S) the text colour and background image are set in code; from S on
        // they are left as the layout defines them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            customNotificationView.setTextColor(R.id.book_desc, Color.parseColor("#FFA918"))
            customNotificationView.setImageViewResource(R.id.iv_bg, R.drawable.ic_notification_vip_bg)
        }
        customNotificationView.setImageViewResource(R.id.iv_button, R.drawable.ic_notification_vip_button)

        // builder
        val namePrefix = "push_"
        // The channel id must match the one created above. The group key built from "push_" is
        // built the same way as the new-book notification's.
        val builder = NotificationCompat.Builder(context, "LOCAL_MORNING_AND_NIGHT_CHANNEL_ID")
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setSmallIcon(R.mipmap.ic_notice)
        builder.setAutoCancel(true)
        builder.setGroup(StringHelper.buildString(StringBuilder().append(namePrefix)))
        builder.setContentIntent(pendingIntent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setCustomContentView(customNotificationView)
        } else {
            builder.setCustomContentView(customNotificationView)
        }
        val notification = builder.build()
        // Posted with a null tag and id 10002, the same pair cancelled at the start.
        notificationManager.notify(null, notificationId, notification)
    }
}
