/*
 * Posts a text notification for the current hour from the entity's localTextPushEntity and records
 * that the hour has fired. tryPush checks pushMap for the hour and marks it. It then saves the
 * whole entity back to AdPushManager and to MMKV under the key loadLocalPush reads. Finally it
 * builds a custom-layout notification on a channel picked by the time of day, creating that
 * channel first so the id exists on Android O and later.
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
import app.util.AppHelper
import app.util.StringHelper
import app.util2.GsonHolder
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.SplashActivity
import com.cylerix.android.novel.notification.view.FinishNotificationStyleActivity
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity
import java.util.Calendar

class TextPushRule : LocalPushHandler {
    /**
     * Creates only the channel that matches the current hour, and only if it does not exist yet: a
     * silent one outside 8:00–21:59 and one with the default notification sound inside that range.
     * The app cannot change a channel's sound once it exists, so these settings take effect only
     * when the channel is first created.
     */
    override fun createNotificationChannels(notificationManager: NotificationManagerCompat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val cal = Calendar.getInstance()
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            // 8..21 covers hours 8 through 21 inclusive, so 21:59 is in range and 22:00 gets the
            // silent channel.
            if (hour !in 8..21) {
                val id = "LOCAL_TEXT_NO_SOUND_CHANNEL_ID"
                val name = "LOCAL_TEXT_NO_SOUND_CHANNEL_NAME"
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = notificationManager.getNotificationChannelCompat(id)
                if (channel == null) {
                    //Start with no sound
                    val mChannel = NotificationChannel(id, name, importance)
                    mChannel.setSound(null, null)
                    notificationManager.createNotificationChannel(mChannel)
                }
            } else {
                val id = "LOCAL_TEXT_CHANNEL_ID"
                val name = "LOCAL_TEXT_CHANNEL_NAME"
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = notificationManager.getNotificationChannelCompat(id)
                if (channel == null) {
                    //Starting for sound
                    val mChannel = NotificationChannel(id, name, importance)
                    mChannel.setSound(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build()
                    )
                    notificationManager.createNotificationChannel(mChannel)
                }
            }
        }
    }

    /**
     * 文案提醒
     */
    override fun tryPush(localPushEntity: LocalPushEntity): Boolean {
        // Returning false lets the caller move on to the next handler; a missing text entity does
        // this at once.
        val localTextPushEntity = localPushEntity.localTextPushEntity ?: return false
        val cal = Calendar.getInstance()
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        //key为对应时间
        val pushMap = localTextPushEntity.pushMap
        //只推送当前应该出现的一次，出现过则不再推送同事件的
        if (pushMap[hour] == false) {
            // Reached only when the hour's entry is exactly false; a missing key yields null and
            // falls through to return false. In the foreground this returns true without marking
            // the hour, so that hour can still post on a later call made from the background.
            if (AppManager.isForeground()) {
                // 如果在软件内，不推送
                return true
            }
            //标记不再推送过
            pushMap[hour] = true
            // The entity is saved with this hour marked true under the key loadLocalPush reads, so
            // the mark survives a restart for as long as the cached entity stays valid that day.
            AdPushManager.localPushEntity = localPushEntity
            val json = GsonHolder.gson.toJson(localPushEntity)
            AppHelper.getSingleton().appContext?.apply {
                MmkvUtil.putString("SaveLocalPushEntity", json)
            }
            val context = AppManager.instance.application
            // The text is looked up by the same hour key used for pushMap.
            val content: String = localTextPushEntity.alive_text_list[hour]

            AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "AI")
            AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "good")
            //8-22 通知栏有声音
            val cal = Calendar.getInstance()
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            // Uses the same 8..21 range as createNotificationChannels, so channelId names the
            // channel that call creates; at 22:30 the hour is 22 and the silent channel is used.
            val channelId =
                if (hour in 8..21) "LOCAL_TEXT_CHANNEL_ID" else "LOCAL_TEXT_NO_SOUND_CHANNEL_ID"
            // Get an instance of NotificationManager//
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            // A fixed id, cancelled first, so each text push replaces the previous one instead of
            // stacking.
            val notificationId = 10010
            notificationManagerCompat.cancel(notificationId)
            createNotificationChannels(notificationManagerCompat)
            val intent = Intent(context, SplashActivity::class.java)
            intent.action = "LOCAL_TEXT_ACTION"
            val pi =
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            val view =
                RemoteViews(context.packageName, R.layout.view_notification_normal_small)
            view.setTextViewText(R.id.book_desc, content)
            view.setImageViewResource(R.id.iv_img, R.drawable.ic_notification_free)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {    //Android 12 以下才设置背景
                view.setImageViewResource(
                    R.id.iv_bg,
                    R.drawable.ic_notification_free_bg
                )
            }
            view.setImageViewResource(R.id.iv_button, R.drawable.ic_notification_free_button)
            val mBuilder =
                NotificationCompat.Builder(context, channelId)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSmallIcon(R.mipmap.ic_notice)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setGroup(StringHelper.toKey(StringHelper.startWith("push_")))
                    .setContentIntent(pi)
                    .setCustomContentView(view)
            // The full-screen intent opens FinishNotificationStyleActivity; the true flag marks it
            // high priority, and the system decides whether to launch it or show a heads-up
            // notification instead.
            val intent2 = Intent(context, FinishNotificationStyleActivity::class.java)
            intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mBuilder.setFullScreenIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    intent2,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ),
                true
            )

            // Builds the notification and issues it.
            val notification = mBuilder.build()
            notificationManagerCompat.notify(notificationId, notification)
            return true
        }

        return false
    }
}
