/*
 * Builds and posts the new-book notification once book details arrive through LocalPushManager2's
 * BookInfoCallback. onBookInfo logs show events, picks a channel with sound or a silent one by the
 * hour, and asks the owning NewBookPushHandler to create channels. It builds a high-priority
 * RemoteViews notification that opens SplashActivity and carries a full-screen intent to
 * FinishNotificationStyleActivity. The notification is posted at id 10007 right away; when the
 * cover URL is not empty, Glide loads the cover into the same RemoteViews and notification id.
 */
package app.notification.local

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.util.AppHelper
import app.analytics.AgentHelper
import app.core.AppManager
import app.account.ui.AppHelper.Companion.utils as ImageUrlHelper
import app.util.StringHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.SplashActivity
import com.cylerix.android.novel.notification.view.FinishNotificationStyleActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.bumptech.glide.request.target.NotificationTarget
import java.util.Calendar

class NewBookNotifier(val newBookPushHandler: NewBookPushHandler) : LocalPushManager2.BookInfoCallback {
    override fun onBookInfo(bookInfo: BookInfo) {
        val context = AppManager.instance.application

        AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "AI")
        AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "new")

        // 渠道
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // Hours 8..21 pick the channel with sound, other hours the silent one, mirroring the split
        // in NewBookPushHandler.createNotificationChannels so the builder's id names the channel
        // created by the call below.
        val channelId = if (hour in 8..21) {
            "LOCAL_NEW_BOOK_CHANNEL_ID" // 有声音
        } else {
            "LOCAL_NEW_BOOK_NO_SOUND_CHANNEL_ID" // 无声音
        }

        // 尝试添加渠道
        val notificationManager = NotificationManagerCompat.from(context)
        newBookPushHandler.createNotificationChannels(notificationManager)

        // pendingIntent
        val intent = Intent(context, SplashActivity::class.java)
        intent.action = "LOCAL_NEW_BOOK_ACTION"
        // Request code 0 is shared with the full-screen PendingIntent, but the two intents target
        // different activities, so the system keeps them apart; FLAG_UPDATE_CURRENT refreshes a
        // matching existing one with this intent's extras.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // customNotificationView
        val customNotificationView = RemoteViews(context.packageName, R.layout.view_notification_book_small)
        customNotificationView.setTextViewText(R.id.book_name, context.resources.getString(R.string.txt_name_libri_free))
        // The book name, with a leading space, is the format argument of free_txt_points.
        val contentText = context.resources.getString(R.string.free_txt_points, " " + bookInfo.book_name)
        customNotificationView.setTextViewText(R.id.book_desc, contentText)
        customNotificationView.setTextViewText(R.id.tv_free_sign, context.resources.getString(R.string.limit_btn_freetag))
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            customNotificationView.setImageViewResource(R.id.iv_bg, R.drawable.ic_notification_push_book_bg)
        }
        customNotificationView.setImageViewResource(R.id.iv_button, R.drawable.ic_notification_push_book_button)

        // builder
        val namePrefix = "push_"
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setSmallIcon(R.mipmap.ic_notice)
        builder.setAutoCancel(true)
        builder.setWhen(System.currentTimeMillis())
        builder.setShowWhen(true)
        builder.setGroup(StringHelper.buildString(StringHelper.newBuilder(namePrefix)))
        builder.setContentIntent(pendingIntent)
        builder.setCustomContentView(customNotificationView)
        // 全屏推送
        val fullScreenIntent = Intent(context, FinishNotificationStyleActivity::class.java)
        fullScreenIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The true argument marks the full-screen intent as high priority.
        builder.setFullScreenIntent(
            PendingIntent.getActivity(
                context,
                0,
                fullScreenIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            ), true
        )
        val notification = builder.build()

        // 加载图片
        val imageUrl = ImageUrlHelper.toAbsoluteUrl(bookInfo.book_cover_thumb)
        // With an empty URL no cover load starts and iv_img keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(imageUrl)) {
            val notificationImageId = R.id.iv_img
            val notificationId = 10007
            // NotificationTarget sets the loaded bitmap on iv_img and re-posts the notification
            // under id 10007, the id used below, so the cover replaces the first posted version.
            val notificationTarget = NotificationTarget(context, notificationImageId, customNotificationView, notification, notificationId)
            val cus = AppHelper.getGlideRequestManager(context.applicationContext)
                .asBitmap()
                .thumbnail(0.5f)
                .skipMemoryCache(true)
                .load(imageUrl)
                .centerCrop()
            cus.into(notificationTarget)
        }
        // Posted at once, before the asynchronous cover load finishes; the image arrives in a
        // later update.
        notificationManager.notify(10007, notification)
    }
}
