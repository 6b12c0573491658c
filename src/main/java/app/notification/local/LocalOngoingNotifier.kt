/*
 * Keeps a persistent notification under id 10004 that shows one book from a rotating list of ids.
 * showOngoingPush decides where the list position goes. When the notification is missing it
 * re-shows the current position, and when it is present it advances after a refresh tap or after
 * ten minutes. The entity goes to memory and MMKV whenever the position is rewritten. The book is
 * then fetched through LocalPushManager2 and handed to showOngoingNotification, which builds the
 * custom view, posts it on a silent channel and lets Glide fill in the cover later.
 */
package app.notification.local

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.core.AppManager
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.novel.core.CoreModule
import app.util.AppHelper
import app.account.ui.AppHelper.Companion.utils as ImageUrlHelper
import app.util.logger.NovelLog
import app.util2.AppHolder
import app.util2.GsonHolder
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.SplashActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity
import com.bumptech.glide.request.target.NotificationTarget

/**
 * 常驻通知栏
 */
object LocalOngoingNotifier {

    /**
     * Creates the channel once, from Android O on; later calls find it and return. Default
     * importance and a null sound keep the entry quiet, and public lock-screen visibility shows
     * its full content there.
     */
    @JvmStatic
    fun createOngoingChannel(ntfManager: NotificationManagerCompat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ntfManager.getNotificationChannelCompat("LOCAL_ONGOING_CHANNEL_ID") == null) {
                val ongoingChannel =
                    NotificationChannel(
                        "LOCAL_ONGOING_CHANNEL_ID",
                        "LOCAL_ONGOING_CHANNEL_Name",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                ongoingChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                ongoingChannel.setSound(null, null)
                ntfManager.createNotificationChannel(ongoingChannel)
            }
        }
    }

    /**
     * A null bookInfo gives a placeholder with loading text and only the refresh action; a book
     * fills in name, description, tap action and cover. Each call rebuilds the views and re-posts
     * under the same id, replacing the previous content.
     */
    @JvmStatic
    fun showOngoingNotification(context: Context, bookInfo: BookInfo?) {
        val notificationManager = NotificationManagerCompat.from(context)
        createOngoingChannel(notificationManager)

        val remoteViews = RemoteViews(
            context.getPackageName(),
            R.layout.view_notification_ongoing
        )
        if (bookInfo == null) {
            remoteViews.setTextViewText(
                R.id.book_desc,
                context.resources.getString(R.string.list_txt_loding) + "..."
            )
            remoteViews.setTextViewText(
                R.id.tv_free_sign,
                context.resources.getString(R.string.limit_btn_freetag)
            )
            // The refresh button sends this action as a broadcast rather than opening an activity.
            val fucIntent = Intent("action.novel.free.ongoing.book")
            val fucPendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                fucIntent,
                PendingIntent.FLAG_IMMUTABLE.or(PendingIntent.FLAG_UPDATE_CURRENT)
            )
            remoteViews.setOnClickPendingIntent(R.id.iv_refresh, fucPendingIntent)
        } else {
            remoteViews.setTextViewText(R.id.book_name, bookInfo.book_name)
            // editor_recommend wins when non-empty; otherwise book_desc is shown, with null shown
            // as empty text.
            if (TextUtils.isEmpty(bookInfo.editor_recommend)) {
                remoteViews.setTextViewText(
                    R.id.book_desc,
                    if (bookInfo.book_desc == null) "" else bookInfo.book_desc
                )
            } else {
                remoteViews.setTextViewText(R.id.book_desc, bookInfo.editor_recommend)
            }
            remoteViews.setTextViewText(
                R.id.tv_free_sign,
                context.resources.getString(R.string.limit_btn_freetag)
            )

            // The whole BookInfo travels as an extra, so it must be Parcelable or Serializable;
            // request code 0 with FLAG_UPDATE_CURRENT replaces the extra of the existing
            // PendingIntent with this book.
            val notificationIntent = Intent(context, SplashActivity::class.java)
                .setAction("LOCAL_ONGOING_MAIN_ACTION")
                .putExtra("LOCAL_ONGOING_MAIN_EXTRAS_BOOK", bookInfo)



            val notificationPendingIntent = PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE.or(PendingIntent.FLAG_UPDATE_CURRENT)
            )
            remoteViews.setOnClickPendingIntent(R.id.mainLayout, notificationPendingIntent)

            val fucIntent = Intent("action.novel.free.ongoing.book")
            val fucPendingIntent = PendingIntent.getBroadcast(context, 0, fucIntent,PendingIntent.FLAG_IMMUTABLE.or(PendingIntent.FLAG_UPDATE_CURRENT))
            remoteViews.setOnClickPendingIntent(R.id.iv_refresh, fucPendingIntent)


        }

        // Marked ongoing, and auto-cancel is off so a tap does not remove it.
        val notification = NotificationCompat.Builder(context, "LOCAL_ONGOING_CHANNEL_ID")
            .setSmallIcon(R.mipmap.ic_notice)
            .setAutoCancel(false)
            .setOngoing(true)
            .setShowWhen(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setWhen(System.currentTimeMillis())
            .setCustomContentView(remoteViews)
            .build()
        // The cover is loaded only for a real book; NotificationTarget re-posts id 10004 with the
        // bitmap when Glide finishes, so its id must match the notify call below.
        if (bookInfo != null) {
            val url = ImageUrlHelper.toAbsoluteUrl(bookInfo.book_cover_thumb)
            if (!TextUtils.isEmpty(url)) {
                val pushTarge = NotificationTarget(
                    context, R.id.iv_img, remoteViews, notification,
                    10004
                )
                AppHelper.getGlideRequestManager(context.applicationContext)
                    .asBitmap()
                    .thumbnail(0.5f)
                    .skipMemoryCache(true)
                    .load(url)
                    .centerCrop()
                    .into(pushTarge)
            }
        }

        notificationManager.notify(10004, notification)
    }

    /**
     * Returns true whenever localOngoingEntity is present, whether or not anything was refreshed,
     * and false only when it is null. clickRefresh forces rotation only when the notification is
     * already shown.
     */
    @JvmStatic
    fun showOngoingPush(localPushEntity: LocalPushEntity, clickRefresh: Boolean): Boolean {
        if (localPushEntity.localOngoingEntity != null) {
            if (AppHolder.instance == null) {
                AppHolder.instance = AppHolder()
            }
            val mNotificationManager =
                AppManager.instance.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Presence means an active notification from this app with id 10004; once it is
            // removed, the first branch runs.
            val notfShow =
                mNotificationManager.activeNotifications.firstOrNull { it.id == 10004 } != null
            if (!notfShow) {
                NovelLog.e("Novel", "PUSH=========LocalOngoingPush====没有常驻通知栏===${localPushEntity.localOngoingEntity.ongoingPos}")

                // While the notification is missing, the position is reset to 0 and saved only
                // when it sits at or past the last index; otherwise it is shown again unchanged
                // and nothing is saved. With 4 ids, position 3 becomes 0 and position 1 stays 1.
                if (localPushEntity.localOngoingEntity.ongoingPos >= localPushEntity.localOngoingEntity.book_id_list.size - 1) {
                    localPushEntity.localOngoingEntity.ongoingPos = 0

                    AdPushManager.localPushEntity = localPushEntity
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    if (CoreModule.application != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }
                }
                val bookId =
                    localPushEntity.localOngoingEntity.book_id_list[localPushEntity.localOngoingEntity.ongoingPos]
                NovelLog.e("Novel", "PUSH=========LocalOngoingPush====修改后的值===${localPushEntity.localOngoingEntity.ongoingPos}")
                // The notification is posted only from this callback, so it appears after the book
                // info arrives.
                LocalPushManager2.fetchBookInfo(bookId,
                    object : LocalPushManager2.BookInfoCallback {
                        override fun onBookInfo(bookInfo: BookInfo) {
                            NovelLog.e("Novel", "PUSH=========LocalOngoingPush====bookInfo===${bookInfo.book_name}")
                            showOngoingNotification(
                                AppManager.instance.application,
                                bookInfo
                            )
                        }
                    })
            } else {
                NovelLog.e("Novel", "PUSH=========LocalOngoingPush====有常驻通知栏===${localPushEntity.localOngoingEntity.ongoingPos}")
                // Rotation happens on a refresh tap or when at least 600000 ms (ten minutes) have
                // passed since ongoingUpdateTime; otherwise the shown notification is left as it
                // is.
                if (clickRefresh || System.currentTimeMillis() - localPushEntity.localOngoingEntity.ongoingUpdateTime >= 10 * 60 * 1000
                ) {
                    // Cyclic advance: with 3 ids, 0 goes to 1, 1 to 2 and 2 back to 0. The new
                    // update time makes the next automatic rotation wait another ten minutes.
                    if (localPushEntity.localOngoingEntity.ongoingPos >= localPushEntity.localOngoingEntity.book_id_list.size - 1) {
                        localPushEntity.localOngoingEntity.ongoingPos = 0
                    } else {
                        localPushEntity.localOngoingEntity.ongoingPos =
                            localPushEntity.localOngoingEntity.ongoingPos + 1

                    }
                    localPushEntity.localOngoingEntity.ongoingUpdateTime =
                        System.currentTimeMillis()
                    val bookId =
                        localPushEntity.localOngoingEntity.book_id_list[localPushEntity.localOngoingEntity.ongoingPos]
                    NovelLog.e("Novel", "PUSH=========LocalOngoingPush====修改后的值===${localPushEntity.localOngoingEntity.ongoingPos}")
                    // Saved before fetching, so the new position and time are stored even though
                    // the notification updates later.
                    AdPushManager.localPushEntity = localPushEntity
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    if (CoreModule.application != null) {
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }
                    LocalPushManager2.fetchBookInfo(bookId,
                        object : LocalPushManager2.BookInfoCallback {
                            override fun onBookInfo(bookInfo: BookInfo) {
                                NovelLog.e("Novel", "PUSH=========LocalOngoingPush====bookInfo===${bookInfo.book_name}")
                                showOngoingNotification(
                                    AppManager.instance.application,
                                    bookInfo
                                )
                            }
                        })

                }
            }
            return true

        }
        return false
    }

}
