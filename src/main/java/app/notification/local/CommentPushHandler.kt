/*
 * Decides when a book comment notification is due and posts it with the book cover. tryPush reads
 * localCommentPushEntity, which holds five time windows with sent flags and a comment_info_list
 * whose entries each give a book_id and comment text. The first open, unsent window found while
 * the app is in the background is marked sent, the whole entity is stored in AdPushManager and
 * saved as JSON, and showCommentNotification runs. That method fetches the book through
 * LocalPushManager2 and posts a custom notification under ID 10008. Glide then loads the cover
 * into that same notification afterwards, and the channel follows the local hour: sound from 8:00
 * to 21:59, silent otherwise.
 */
package app.notification.local

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.core.AppManager
import app.account.ui.AppHelper.Companion.utils as ImageUrlHelper
import app.novel.core.CoreModule
import app.analytics.AgentHelper
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.util.AppHelper
import app.util2.GsonHolder
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.SplashActivity
import com.cylerix.android.novel.notification.view.FinishNotificationStyleActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity
import com.bumptech.glide.request.target.NotificationTarget
import java.util.Calendar

class CommentPushHandler : LocalPushHandler {

    /**
     * On Android 8.0 and later this creates only the channel for the current hour band, if it is
     * missing. LOCAL_COMMENT_CHANNEL_ID gets the default notification sound for hours 8 to 21, and
     * LOCAL_COMMENT_NO_SOUND_CHANNEL_ID has no sound otherwise. Separate IDs are needed because an
     * app cannot change a channel's sound after creating it. For example, a call at 23:10 (hour
     * 23) touches only the silent channel.
     */
    override fun createNotificationChannels(notificationManager: NotificationManagerCompat) {
        // 书评评论通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            if (hourOfDay in 8..21) {
                // An existing channel is left as it is, so any changes the user made to it survive
                // repeated calls.
                if (notificationManager.getNotificationChannelCompat(
                        "LOCAL_COMMENT_CHANNEL_ID"
                    ) == null
                ) {
                    val notificationChannel = NotificationChannel(
                        "LOCAL_COMMENT_CHANNEL_ID",
                        "LOCAL_COMMENT_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    notificationChannel.setSound(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build()
                    )
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            } else {
                if (notificationManager.getNotificationChannelCompat(
                        "LOCAL_COMMENT_NO_SOUND_CHANNEL_ID"
                    ) == null
                ) {
                    val notificationChannel = NotificationChannel(
                        "LOCAL_COMMENT_NO_SOUND_CHANNEL_ID",
                        "LOCAL_COMMENT_NO_SOUND_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    // A null sound and null attributes make this channel silent.
                    notificationChannel.setSound(null, null)
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            }
        }
    }


    /**
     * Scans windows 1 to 5 and handles only the first one whose exclusive range holds the current
     * time and whose flag is false. It returns true for that window even when the app is in the
     * foreground and nothing is shown. It returns false when there is no comment part or no window
     * is open.
     */
    override fun tryPush(localPushEntity: LocalPushEntity): Boolean {
        if (localPushEntity.localCommentPushEntity != null) {
            val localCommentPushEntity = localPushEntity.localCommentPushEntity
            val nowTime = System.currentTimeMillis()
            // For example, with push1MinTime 5000 and push1MaxTime 9000, a time of 9000 lies
            // outside window 1 because both bounds are strict, so the window 2 test runs next.
            if (nowTime > localCommentPushEntity.push1MinTime
                && nowTime < localCommentPushEntity.push1MaxTime && !localCommentPushEntity.push1IsSuccess
            ) {
                // While the app is in the foreground the window stays unsent, so a later call
                // inside the same range can still post it.
                if (!AppManager.isForeground()) {
                    // Marking the window before toJson puts the sent flag into the saved JSON as
                    // well as into the shared in-memory entity.
                    localCommentPushEntity.push1IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity//设置本地推送
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    // Saving under SaveLocalPushEntity depends on CoreModule.instance being set.
                    // AdPushManager receives the entity either way.
                    if (CoreModule.instance != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }
                    // Window n uses entry n - 1 of comment_info_list for both the book and the
                    // comment text, so window 5 needs five entries.
                    val bookId =
                        localCommentPushEntity.comment_info_list.get(0).book_id
                    val comment =
                        localCommentPushEntity.comment_info_list.get(0).comment
                    bookId.let {
                        showCommentNotification(
                            it,
                            comment
                        )
                    }
                }
                return true
            } else if (nowTime > localCommentPushEntity.push2MinTime
                && nowTime < localCommentPushEntity.push2MaxTime && !localCommentPushEntity.push2IsSuccess
            ) {
                if (!AppManager.isForeground()) {
                    localCommentPushEntity.push2IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity//设置本地推送
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    if (CoreModule.instance != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }
                    val bookId =
                        localCommentPushEntity.comment_info_list.get(1).book_id
                    val comment =
                        localCommentPushEntity.comment_info_list.get(1).comment
                    bookId.let {
                        showCommentNotification(
                            it,
                            comment
                        )
                    }
                }
                return true
            } else if (nowTime > localCommentPushEntity.push3MinTime
                && nowTime < localCommentPushEntity.push3MaxTime && !localCommentPushEntity.push3IsSuccess
            ) {
                if (!AppManager.isForeground()) {
                    localCommentPushEntity.push3IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity//设置本地推送
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    if (CoreModule.instance != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }
                    val bookId =
                        localCommentPushEntity.comment_info_list.get(2).book_id
                    val comment =
                        localCommentPushEntity.comment_info_list.get(2).comment
                    bookId.let {
                        showCommentNotification(
                            it,
                            comment
                        )
                    }
                }
                return true
            } else if (nowTime > localCommentPushEntity.push4MinTime
                && nowTime < localCommentPushEntity.push4MaxTime && !localCommentPushEntity.push4IsSuccess
            ) {
                if (!AppManager.isForeground()) {
                    localCommentPushEntity.push4IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity//设置本地推送
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    if (CoreModule.instance != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }
                    val bookId =
                        localCommentPushEntity.comment_info_list.get(3).book_id
                    val comment =
                        localCommentPushEntity.comment_info_list.get(3).comment
                    bookId.let {
                        showCommentNotification(
                            it,
                            comment
                        )
                    }
                }
                return true
            } else if (nowTime > localCommentPushEntity.push5MinTime
                && nowTime < localCommentPushEntity.push5MaxTime && !localCommentPushEntity.push5IsSuccess
            ) {
                if (!AppManager.isForeground()) {
                    localCommentPushEntity.push5IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity//设置本地推送
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    if (CoreModule.instance != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }
                    val bookId =
                        localCommentPushEntity.comment_info_list.get(4).book_id
                    val comment =
                        localCommentPushEntity.comment_info_list.get(4).comment
                    bookId.let {
                        showCommentNotification(
                            it,
                            comment
                        )
                    }
                }
                return true
            }
        }
        return false
    }


    /**
     * Everything is built inside onBookInfo, so the notification appears only when
     * LocalPushManager2 delivers a BookInfo for bookId. The layout shows the book name, the
     * passed-in comment as its description, a free tag and a comment button. Glide fills in the
     * cover later.
     */
    fun showCommentNotification(bookId: Long, comment: String) {
        LocalPushManager2.fetchBookInfo(bookId, object : LocalPushManager2.BookInfoCallback {
            override fun onBookInfo(bookInfo: BookInfo) {
                val context = AppManager.instance.application
                AgentHelper.getInstance().logEvent("Push_Show", "Scene", "AI")
                AgentHelper.getInstance().logEvent("Push_Show", "Scene", "comment")
                val hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // The hour bands match createNotificationChannels, so the channel created below is
                // the one named here.
                val channelId = if (hourOfDay >= 8 && hourOfDay < 22) {
                    //声音通知
                    "LOCAL_COMMENT_CHANNEL_ID"
                } else {
                    //静音通知
                    "LOCAL_COMMENT_NO_SOUND_CHANNEL_ID"
                }
                val notificationManager = NotificationManagerCompat.from(context)
                // Every comment post uses ID 10008, so the previous one is cancelled and at most
                // one is shown.
                notificationManager.cancel(10008)

                // This runs before posting because, on Android 8.0 and later, a notification on a
                // missing channel is not displayed.
                createNotificationChannels(notificationManager)

                val intent = Intent(context, SplashActivity::class.java)
                intent.action = "LOCAL_COMMENT_ACTION"
                intent.putExtra("LOCAL_COMMENT_MAIN_EXTRAS_BOOK", bookInfo)
                // Request code 0 is used with FLAG_UPDATE_CURRENT. Intents that differ only in
                // extras count as the same PendingIntent, so a new post swaps its BookInfo into an
                // earlier one with LOCAL_COMMENT_ACTION. The distinct action keeps it apart from
                // the book update handler's intent to SplashActivity.
                val mainPendingIntent =
                    PendingIntent.getActivity(
                        context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                // Build the notification
                val smallContentView = RemoteViews(
                    context.packageName,
                    R.layout.view_notification_book_small
                )
                smallContentView.setTextViewText(R.id.book_name, bookInfo.book_name)
                smallContentView.setTextViewText(R.id.book_desc, comment)
                smallContentView.setTextViewText(
                    R.id.tv_free_sign,
                    context.resources.getString(R.string.limit_btn_freetag)
                )
                // Applied only below Android 12. From Android 12 on, the system puts its own
                // template around custom content views.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    smallContentView.setImageViewResource(
                        R.id.iv_bg,
                        R.drawable.ic_notification_comment_bg
                    )
                }
                smallContentView.setImageViewResource(
                    R.id.iv_button,
                    R.drawable.ic_notification_comment_button
                )
                val notification = NotificationCompat.Builder(context, channelId)
                notification.setPriority(NotificationCompat.PRIORITY_HIGH)
                notification.setSmallIcon(R.mipmap.ic_notice)
                notification.setAutoCancel(true)
                notification.setWhen(System.currentTimeMillis())
                notification.setShowWhen(true)
                // A millisecond timestamp gives each post its own group key, which keeps it out of
                // any shared group.
                notification.setGroup("push_" + System.currentTimeMillis())
                notification.setContentIntent(mainPendingIntent)
                notification.setCustomContentView(smallContentView)

                val intentFinishPush =
                    Intent(
                        context,
                        FinishNotificationStyleActivity::class.java
                    )
                intentFinishPush.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val finishPendingIntent =
                    PendingIntent.getActivity(
                        context, 0, intentFinishPush,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                // With highPriority true, the system may start FinishNotificationStyleActivity in
                // place of a plain alert, for example on a locked screen.
                notification.setFullScreenIntent(finishPendingIntent, true)
                val postNotification = notification.build()
                // The cover is loaded only when toAbsoluteUrl returns a non-empty string.
                // Otherwise iv_img keeps whatever the layout defines.
                val imageUrl = ImageUrlHelper.toAbsoluteUrl(bookInfo.book_cover_thumb)
                if (!TextUtils.isEmpty(imageUrl)) {
                    // NotificationTarget holds the same RemoteViews and Notification objects that
                    // are posted below. When the bitmap arrives, it sets iv_img and calls notify
                    // again with ID 10008, replacing the shown notification with the version that
                    // has the cover.
                    val target = NotificationTarget(
                        context, R.id.iv_img,
                        smallContentView,
                        postNotification,
                        10008
                    )
                    // asBitmap is needed because NotificationTarget takes a bitmap.
                    // thumbnail(0.5f) requests a half-size copy that can be shown first, and
                    // skipMemoryCache(true) keeps these bitmaps out of Glide's memory cache.
                    AppHelper.getGlideRequestManager(context.applicationContext)
                        .asBitmap()
                        .thumbnail(0.5f)
                        .skipMemoryCache(true)
                        .load(imageUrl)
                        .centerCrop()
                        .into(target)
                }
                // This is posted right after the load starts, so the notification first shows
                // without a cover. Glide's later notify then updates it in place.
                notificationManager.notify(10008, postNotification)
            }
        })
    }
}
