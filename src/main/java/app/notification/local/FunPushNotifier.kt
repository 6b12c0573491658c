/*
 * Shows one notification on a silent channel once per stored window: tryPush checks the window,
 * marks it used, saves the entity and calls showNotification. Subclasses change only channelId,
 * notificationId, action and text. Every method reads these open values when it is called, so the
 * overrides take effect.
 */
package app.notification.local

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.account.ui.AppHelper
import app.analytics.AgentHelper
import app.core.AppManager
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.util2.GsonHolder
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.SplashActivity
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity
import java.util.UUID

/**
 * Feature push (id 10011) in one window a day: the tap opens SplashActivity with LOCAL_FUN_ACTION,
 * which leads to the lucky wheel.
 */
open class FunPushNotifier : LocalPushHandler {
    open val channelId = "LOCAL_FUN_CHANNEL_ID"
    open val notificationId = 10011
    open val action = "LOCAL_FUN_ACTION"
    /** The push's line. */
    open val text: String get() = AppHelper.utils.getResString(R.string.push_txt_lucky_wheel)

    override fun createNotificationChannels(notificationManager: NotificationManagerCompat) {
        // The channel is created silent and, once it exists, left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannelCompat(channelId) == null) {
            // The name comes from the id, e.g. LOCAL_FUN_CHANNEL_NAME.
            val channel = NotificationChannel(channelId, channelId.replace("_ID", "_NAME"), NotificationManager.IMPORTANCE_HIGH)
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun tryPush(localPushEntity: LocalPushEntity): Boolean {
        val entity = localPushEntity.localFunPushEntity ?: return false
        val now = System.currentTimeMillis()
        // Outside the window, at either bound, or once used, nothing happens and false is
        // returned.
        if (now <= entity.pushMinTime || now >= entity.pushMaxTime || entity.pushIsSuccess) return false
        // In the foreground the window stays unused and true is returned, so a later call can
        // still show it.
        if (AppManager.isForeground()) return true
        entity.pushIsSuccess = true
        save(localPushEntity)
        showNotification()
        return true
    }

    fun save(localPushEntity: LocalPushEntity) {
        // The in-memory copy and the MMKV JSON under SaveLocalPushEntity both get the entity, used
        // flag included.
        AdPushManager.localPushEntity = localPushEntity
        MmkvUtil.putString("SaveLocalPushEntity", GsonHolder.gson.toJson(localPushEntity))
    }

    fun showNotification() {
        val context = AppManager.instance.application
        AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "AI")
        val notificationManager = NotificationManagerCompat.from(context)
        // Removes the previous notification with this id before a new one is built.
        notificationManager.cancel(notificationId)
        createNotificationChannels(notificationManager)
        val intent = Intent(context, SplashActivity::class.java)
        intent.action = action
        val view = RemoteViews(context.packageName, R.layout.view_notification_normal_small)
        view.setTextViewText(R.id.book_desc, text)
        view.setImageViewResource(R.id.iv_img, R.drawable.ic_notification_vip)
        // The background image is set only below Android 12 (S).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) view.setImageViewResource(R.id.iv_bg, R.drawable.ic_notification_vip_bg)
        view.setImageViewResource(R.id.iv_button, R.drawable.ic_notification_vip_button)
        val builder = NotificationCompat.Builder(context, channelId)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.mipmap.ic_notice)
            .setAutoCancel(true)
            .setGroup("push_" + UUID.randomUUID())
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .setCustomContentView(view)
        notificationManager.notify(notificationId, builder.build())
    }
}
