/*
 * Shows a one-time local notification that invites the reader to continue a book at its next
 * chapter. tryPush checks the entity's time window and its success flag. Only while the app is in
 * the background does it mark the entity as pushed, keep it in memory and in MMKV, and post a
 * custom-layout notification under id 10003. createNotificationChannels runs first so that the
 * channel picked for the current hour exists: a silent one at night, a default-sound one
 * otherwise. Glide fetches the book cover afterwards and swaps it into the posted notification.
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
import app.analytics.AgentHelper
import app.core.AppManager
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.novel.core.CoreModule
import app.util.AppHelper
import app.account.ui.AppHelper.Companion.utils as ImageUrlHelper
import app.util2.GsonHolder
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.SplashActivity
import com.cylerix.android.novelcore.notification.entity.LocalNextChapterPushInfo
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity
import com.bumptech.glide.request.target.NotificationTarget
import java.util.Calendar

/**
 * Implements LocalPushHandler for next-chapter entries; LocalPushManager forwards both of its
 * calls here when this instance is installed.
 */
class LocalNextChapterPusher : LocalPushHandler {

    override fun createNotificationChannels(notificationManager: NotificationManagerCompat) {
        // Channels exist only from Android O; below that nothing is created and NotificationCompat
        // ignores the channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val c = Calendar.getInstance()
            // Only the channel for the current hour is created: before 08:00 or from 22:00 on
            // (e.g. 23:15 or 07:59) the silent one, otherwise (e.g. 08:00 or 21:59) the sounding
            // one; an existing channel is left as it is.
            if (c.get(Calendar.HOUR_OF_DAY) < 8 || c.get(Calendar.HOUR_OF_DAY) >= 22) {
                if (notificationManager.getNotificationChannelCompat("LOCAL_NEXT_CHAPTER_NO_SOUND_CHANNEL_ID") == null) {
                    val channel = NotificationChannel(
                        "LOCAL_NEXT_CHAPTER_NO_SOUND_CHANNEL_ID",
                        "LOCAL_NEXT_CHAPTER_NO_SOUND_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                        .apply {
                            // A null sound URI makes the channel silent while importance stays
                            // high.
                            setSound(null, null)
                        }
                    notificationManager.createNotificationChannel(channel)
                }
            } else {
                if (notificationManager.getNotificationChannelCompat("LOCAL_NEXT_CHAPTER_CHANNEL_ID") == null) {
                    val channel = NotificationChannel(
                        "LOCAL_NEXT_CHAPTER_CHANNEL_ID",
                        "LOCAL_NEXT_CHAPTER_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                        .apply {
                            val soundUri =
                                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                            val aa = AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build()
                            // Uses the system default notification sound with notification usage
                            // attributes.
                            setSound(soundUri, aa)
                        }
                    notificationManager.createNotificationChannel(channel)
                }
            }
        }
    }

    /**
     * Returns true whenever a next-chapter part exists, the current time lies strictly between
     * pushMinTime and pushMaxTime, and it was not yet pushed, even when the app is in the
     * foreground and nothing is shown; with min 1000 and max 2000, a time of 1000 or 2000 gives
     * false.
     */
    override fun tryPush(localPushEntity: LocalPushEntity): Boolean {
        if (localPushEntity.localPushNextChapterEntity != null) {
            val currentTime = System.currentTimeMillis()

            if (currentTime > localPushEntity.localPushNextChapterEntity.pushMinTime
                && currentTime < localPushEntity.localPushNextChapterEntity.pushMaxTime
                && !localPushEntity.localPushNextChapterEntity.pushIsSuccess
            ) {

                // In the foreground the push is skipped and pushIsSuccess stays false, so a later
                // call inside the window can still show it.
                if (!AppManager.isForeground()) {
                    // Set before saving, so the stored JSON already records this push as done and
                    // the same entity will not pass the check again.
                    localPushEntity.localPushNextChapterEntity.pushIsSuccess = true

                    AdPushManager.localPushEntity = localPushEntity
                    val json = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton()
                    if (CoreModule.application != null) {
                        // Same MMKV key the ongoing notifier writes, so both share one stored
                        // entity; skipped when CoreModule.application is null.
                        MmkvUtil.putString("SaveLocalPushEntity", json)
                    }

                    val context=AppManager.instance.application
                    val localNextChapterPushInfo: LocalNextChapterPushInfo =
                            localPushEntity.localPushNextChapterEntity.localNextChapterPushInfo

                    AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "AI")
                    AgentHelper.getInstance().logSubEvent(
                            "Push_Show",
                            "Scene",
                            "chapter"
                    )
                    // The hour rule matches createNotificationChannels, so the chosen id names the
                    // channel that the call below creates.
                    val c = Calendar.getInstance()
                    val channelId = if (c.get(Calendar.HOUR_OF_DAY) < 8 || c.get(
                                    Calendar.HOUR_OF_DAY
                            ) >= 22
                    ) {
                        "LOCAL_NEXT_CHAPTER_NO_SOUND_CHANNEL_ID"
                    } else {
                        "LOCAL_NEXT_CHAPTER_CHANNEL_ID"
                    }

                    val notificationManager = NotificationManagerCompat.from(context)
                    // Removes any earlier next-chapter notification with this id before the new
                    // one is posted.
                    notificationManager.cancel(10003)
                    createNotificationChannels(notificationManager)

                    val notificationIntent = Intent(context, SplashActivity::class.java)
                            .setAction("LOCAL_NEXT_CHAPTER_ACTION")
                            .putExtra(
                                    "LOCAL_NEXT_CHAPTER_MAIN_EXTRAS_BOOK_ID",
                                    localNextChapterPushInfo.bookId
                            )
                            .putExtra(
                                    "LOCAL_NEXT_CHAPTER_MAIN_EXTRAS_CHAPTER_POS",
                                    localNextChapterPushInfo.nextChapterPos
                            )
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // replaces its extras, so a tap carries the latest book id and chapter
                    // position; Android 12 and later require the mutability flag.
                    val notificationPendingIntent = PendingIntent.getActivity(
                            context,
                            0,
                            notificationIntent,
                            PendingIntent.FLAG_IMMUTABLE.or(PendingIntent.FLAG_UPDATE_CURRENT)
                    )

                    val remoteViews = RemoteViews(
                            context.getPackageName(),
                            R.layout.view_notification_book_small
                    )

                    remoteViews.setTextViewText(R.id.book_name, localNextChapterPushInfo.bookName)
                    remoteViews.setTextViewText(
                            R.id.book_desc,
                            localNextChapterPushInfo.nextChapterContent
                    )
                    remoteViews.setTextViewText(
                            R.id.tv_free_sign,
                            context.resources.getString(R.string.limit_btn_freetag)
                    )
                    // The background drawable is applied only below Android 12 (S).
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        remoteViews.setImageViewResource(
                                R.id.iv_bg,
                                R.drawable.ic_notification_push_book_bg
                        )
                    }
                    remoteViews.setImageViewResource(
                            R.id.iv_button,
                            R.drawable.ic_notification_push_book_button
                    )
                    // A group key built from the current time differs per push, so this
                    // notification shares no group with earlier ones.
                    val notification = NotificationCompat.Builder(context, channelId)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSmallIcon(R.mipmap.ic_notice)
                            .setAutoCancel(true)
                            .setWhen(System.currentTimeMillis())
                            .setShowWhen(true)
                            .setGroup("push_" + System.currentTimeMillis())
                            .setContentIntent(notificationPendingIntent)
                            .setCustomContentView(remoteViews)
                            .build()

                    // Glide's NotificationTarget puts the loaded bitmap into iv_img of these
                    // RemoteViews and re-posts under id 10003, replacing the notification posted
                    // below; an empty URL means no image request.
                    val url = ImageUrlHelper.toAbsoluteUrl(localNextChapterPushInfo.bookCoverThumb)
                    if (!TextUtils.isEmpty(url)) {
                        val pushTarge = NotificationTarget(
                                context,
                                R.id.iv_img,
                                remoteViews,
                                notification,
                                10003
                        )
                        // thumbnail(0.5f) loads a half-size version first, and skipMemoryCache
                        // keeps the bitmap out of Glide's memory cache.
                        AppHelper.getGlideRequestManager(context.applicationContext)
                                .asBitmap()
                                .thumbnail(0.5f)
                                .skipMemoryCache(true)
                                .load(url)
                                .centerCrop()
                                .into(pushTarge)

                    }
                    notificationManager.notify(10003, notification)
                }

                return true
            }
        }
        return false
    }

}
