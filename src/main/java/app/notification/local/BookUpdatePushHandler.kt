/*
 * Decides when a book update notification is due and posts it. tryPush reads
 * localBookUpdatePushEntity, which holds six time windows, each with a sent flag, and
 * update_book_id_list with one book ID per window. If the first open, unsent window is found while
 * the app is in the background, that window is marked sent and the whole entity is stored in
 * AdPushManager and saved as JSON. showBookUpdateNotification then fetches the book through
 * LocalPushManager2 and posts a custom notification under ID 10009. The channel is chosen by local
 * hour: sound from 8:00 to 21:59, silent otherwise.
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
import app.core.AppManager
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
import java.util.Calendar

class BookUpdatePushHandler : LocalPushHandler {

    /**
     * On Android 8.0 and later this creates only the channel for the current hour band, and only
     * if it is missing. Older versions have no channels, so nothing happens there. An app cannot
     * change a channel's sound once the channel exists, so silent and sounding posts need two
     * separate IDs.
     */
    override fun createNotificationChannels(notificationManager: NotificationManagerCompat) {
        // 已读书籍更新通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // HOUR_OF_DAY runs from 0 to 23 in the device's time zone. For example, 21:59 gives 21
            // and picks the sound channel, while 22:05 gives 22 and picks the silent one.
            val hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            if (hourOfDay in 8..21) {
                if (notificationManager.getNotificationChannelCompat(
                        "LOCAL_BOOK_UPDATE_CHANNEL_ID"
                    ) == null
                ) {
                    val notificationChannel = NotificationChannel(
                        "LOCAL_BOOK_UPDATE_CHANNEL_ID",
                        "LOCAL_BOOK_UPDATE_CHANNEL_NAME",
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
                        "LOCAL_BOOK_UPDATE_NO_SOUND_CHANNEL_ID"
                    ) == null
                ) {
                    val notificationChannel = NotificationChannel(
                        "LOCAL_BOOK_UPDATE_NO_SOUND_CHANNEL_ID",
                        "LOCAL_BOOK_UPDATE_NO_SOUND_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    // Passing null for both the sound and the attributes makes posts on this
                    // channel quiet even at high importance.
                    notificationChannel.setSound(null, null)
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            }
        }
    }

    /**
     * Tests the six windows in order and acts only on the first one whose range holds the current
     * time and whose flag is still false. It returns true whenever such a window exists, even if
     * nothing was shown. It returns false when there is no book update part or no window is open.
     */
    override fun tryPush(localPushEntity: LocalPushEntity): Boolean {
        //已读书籍更新
        if (localPushEntity.localBookUpdatePushEntity != null) {
            val localBookUpdatePushEntity = localPushEntity.localBookUpdatePushEntity
            val nowTime = System.currentTimeMillis()
            // Both bounds are exclusive. With push1MinTime 1000 and push1MaxTime 2000, a nowTime
            // of 1500 matches, but 1000 or 2000 falls through to the window 2 test.
            if (nowTime > localBookUpdatePushEntity.push1MinTime
                && nowTime < localBookUpdatePushEntity.push1MaxTime
                && !localBookUpdatePushEntity.push1IsSuccess
            ) {
                // In the foreground nothing is shown and the flag stays false, so the same window
                // can still fire on a later call while it is open.
                if (!AppManager.isForeground()) {
                    // The flag is set before serialising so that both the shared in-memory entity
                    // and the saved JSON already mark this window as used.
                    localBookUpdatePushEntity.push1IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity//设置本地推送
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    if (CoreModule.instance != null) {
                        // The JSON is written under SaveLocalPushEntity only when
                        // CoreModule.instance is not null. The in-memory assignment above happens
                        // either way.
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }
                    // Window n reads index n - 1. This branch needs update_book_id_list to hold at
                    // least one entry, and window 6 needs six.
                    val bookId =
                        localBookUpdatePushEntity.update_book_id_list.get(0)
                    bookId.let { showBookUpdateNotification(it) }
                }
                return true
            } else if (nowTime > localBookUpdatePushEntity.push2MinTime
                && nowTime < localBookUpdatePushEntity.push2MaxTime
                && !localBookUpdatePushEntity.push2IsSuccess
            ) {
                if (!AppManager.isForeground()) {
                    localBookUpdatePushEntity.push2IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity//设置本地推送
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    if (CoreModule.instance != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }
                    val bookId =
                        localBookUpdatePushEntity.update_book_id_list.get(1)
                    bookId.let { showBookUpdateNotification(it) }
                }
                return true
            } else if (nowTime > localBookUpdatePushEntity.push3MinTime
                && nowTime < localBookUpdatePushEntity.push3MaxTime
                && !localBookUpdatePushEntity.push3IsSuccess
            ) {
                if (!AppManager.isForeground()) {
                    localBookUpdatePushEntity.push3IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity//设置本地推送
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    if (CoreModule.instance != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }
                    val bookId =
                        localBookUpdatePushEntity.update_book_id_list.get(2)
                    bookId.let { showBookUpdateNotification(it) }
                }
                return true
            } else if (nowTime > localBookUpdatePushEntity.push4MinTime
                && nowTime < localBookUpdatePushEntity.push4MaxTime
                && !localBookUpdatePushEntity.push4IsSuccess
            ) {
                if (!AppManager.isForeground()) {
                    localBookUpdatePushEntity.push4IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity//设置本地推送
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    if (CoreModule.instance != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }
                    val bookId =
                        localBookUpdatePushEntity.update_book_id_list.get(3)
                    bookId.let { showBookUpdateNotification(it) }
                }
                return true
            } else if (nowTime > localBookUpdatePushEntity.push5MinTime
                && nowTime < localBookUpdatePushEntity.push5MaxTime
                && !localBookUpdatePushEntity.push5IsSuccess
            ) {
                if (!AppManager.isForeground()) {
                    localBookUpdatePushEntity.push5IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity//设置本地推送
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    if (CoreModule.instance != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }
                    val bookId =
                        localBookUpdatePushEntity.update_book_id_list.get(4)
                    bookId.let { showBookUpdateNotification(it) }
                }
                return true
            } else if (nowTime > localBookUpdatePushEntity.push6MinTime
                && nowTime < localBookUpdatePushEntity.push6MaxTime
                && !localBookUpdatePushEntity.push6IsSuccess
            ) {
                if (!AppManager.isForeground()) {
                    localBookUpdatePushEntity.push6IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity//设置本地推送
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    if (CoreModule.instance != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }
                    val bookId =
                        localBookUpdatePushEntity.update_book_id_list.get(5)
                    bookId.let { showBookUpdateNotification(it) }
                }
                return true
            }
        }
        return false
    }


    /**
     * Everything is built inside onBookInfo, so nothing is posted until LocalPushManager2 invokes
     * that callback with a BookInfo. The layout shows a fixed update icon and button plus a line
     * formatted from the book name. Tapping the notification opens SplashActivity with the book
     * attached.
     */
    fun showBookUpdateNotification(bookId: Long) {
        LocalPushManager2.fetchBookInfo(bookId, object : LocalPushManager2.BookInfoCallback {
            override fun onBookInfo(bookInfo: BookInfo) {
                val context = AppManager.instance.application
                AgentHelper.getInstance().logEvent("Push_Show", "Scene", "AI")
                AgentHelper.getInstance().logEvent("Push_Show", "Scene", "bookupdate")
                val hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                val channelId = if (hourOfDay >= 8 && hourOfDay < 22) {
                    //声音通知
                    "LOCAL_BOOK_UPDATE_CHANNEL_ID"
                } else {
                    //静音通知
                    "LOCAL_BOOK_UPDATE_NO_SOUND_CHANNEL_ID"
                }
                val notificationManager = NotificationManagerCompat.from(context)
                // Every post from this handler reuses ID 10009, so the earlier book update
                // notification is cleared and only one is kept.
                notificationManager.cancel(10009)

                // This must run before notify. On Android 8.0 and later, a notification aimed at a
                // channel that does not exist is not shown. The hour bands match the channelId
                // choice above.
                createNotificationChannels(notificationManager)

                val intent = Intent(context, SplashActivity::class.java)
                intent.action = "LOCAL_BOOK_UPDATE_ACTION"
                intent.putExtra("LOCAL_BOOK_UPDATE_MAIN_EXTRAS_BOOK", bookInfo)
                // PendingIntent identity ignores extras but includes the action and the component.
                // With request code 0 and FLAG_UPDATE_CURRENT, a newer post therefore replaces the
                // BookInfo held by an earlier pending intent with this action rather than adding a
                // second one.
                val mainPendingIntent =
                    PendingIntent.getActivity(
                        context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                // Build the notification
                val smallContentView = RemoteViews(
                    context.packageName,
                    R.layout.view_notification_normal_small
                )
                smallContentView.setImageViewResource(R.id.iv_img, R.drawable.ic_notification_update)
                // The background drawable is set only below Android 12. From Android 12 on, the
                // system wraps custom content views in its own template, and the layout keeps its
                // own iv_bg definition.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    smallContentView.setImageViewResource(
                        R.id.iv_bg,
                        R.drawable.ic_notification_update_bg
                    )
                }
                smallContentView.setImageViewResource(
                    R.id.iv_button,
                    R.drawable.ic_notification_update_button
                )
                smallContentView.setTextViewText(
                    R.id.book_desc,
                    context.resources.getString(R.string.free_txt_read, bookInfo.book_name)
                )
                val notification = NotificationCompat.Builder(context, channelId)
                notification.setPriority(NotificationCompat.PRIORITY_HIGH)
                notification.setSmallIcon(R.mipmap.ic_notice)
                notification.setAutoCancel(true)
                notification.setWhen(System.currentTimeMillis())
                notification.setShowWhen(true)
                // Adding the current time in milliseconds gives each post its own group key, so it
                // is not bundled with other notifications.
                notification.setGroup("push_" + System.currentTimeMillis())
                notification.setContentIntent(mainPendingIntent)
                notification.setCustomContentView(smallContentView)

                val intentFinishPush = Intent(context, FinishNotificationStyleActivity::class.java)
                intentFinishPush.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val finishPendingIntent =
                    PendingIntent.getActivity(
                        context, 0, intentFinishPush,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                // With highPriority true, the system may start FinishNotificationStyleActivity
                // instead of only alerting, for example on a locked screen. This intent targets a
                // different component than the content intent, so sharing request code 0 does not
                // merge the two.
                notification.setFullScreenIntent(finishPendingIntent, true)
                val postNotification = notification.build()
                notificationManager.notify(10009, postNotification)
            }
        })
    }

}
