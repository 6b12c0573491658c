/*
 * Shows one local news notification when the clock falls inside one of up to nineteen scheduled
 * push windows held in a LocalPushEntity. tryPush looks for the first window that contains the
 * current time and is not yet marked done. If the app is in the background, it marks that window
 * done, publishes the entity through AdPushManager, saves it as JSON through MmkvUtil, and calls
 * fetchAndShowNews. That method posts to "/news/push" and turns the first returned item into a
 * custom notification with id 10012. Glide later fills in the picture on that same notification.
 * Channel creation and channel choice both split the day at hours 8 and 22, so those two checks
 * have to change together.
 */
package app.notification.local

import android.app.Notification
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
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.SplashActivity
import com.cylerix.android.novel.notification.view.FinishNotificationStyleActivity
import com.cylerix.android.novelcore.news.entity.NewsInfo
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity
import com.bumptech.glide.request.target.NotificationTarget
import app.novel.config.AdPushManager
import app.novel.config.ApiConfig
import app.novel.config.MmkvUtil
import g.g.a.e.news.NewsListHandler
import app.novel.http.NovelHttpClient
import app.analytics.AgentHelper
import app.core.AppManager
import app.account.ui.AppHelper.Companion.utils as ImageUrlHelper
import app.util.StringHelper
import app.util2.GsonHolder
import app.ui.callback.Callback2
import app.util.AppHelper
import java.util.Calendar
import java.util.HashMap

/**
 * Handles local news pushes: picks a time window, fetches one news item and posts it as a
 * notification on one of two channels.
 */
class LocalNewsNotifier : LocalPushHandler {
    /**
     * Creates at most one channel per call, chosen by the current hour. At 21:59 the hour is 21,
     * so the sound channel is used; at 22:00 or 07:59 the silent one is. Each channel is created
     * only if its id is not registered yet, so the settings below apply only on first creation.
     * Nothing happens below Android O, where channels do not exist.
     */
    override fun createNotificationChannels(notificationManager: NotificationManagerCompat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            if (hour >= 8 && hour < 22) {
                if (notificationManager.getNotificationChannelCompat(
                        "LOCAL_NEWS_CHANNEL_ID"
                    ) == null
                ) {
                    val channel = NotificationChannel(
                        "LOCAL_NEWS_CHANNEL_ID",
                        "LOCAL_NEWS_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    // Daytime channel plays the system default notification sound, tagged with
                    // notification usage so it follows the notification volume.
                    val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val builder = AudioAttributes.Builder()
                    builder.setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    channel.setSound(soundUri, builder.build())
                    channel.enableLights(true)
                    channel.setShowBadge(true)
                    // Vibration is off on both channels; only sound, lights and badge differ
                    // between day and night.
                    channel.enableVibration(false)
                    notificationManager.createNotificationChannel(channel)
                }
            } else {
                if (notificationManager.getNotificationChannelCompat(
                        "LOCAL_NEWS_NO_SOUND_CHANNEL_ID"
                    ) == null
                ) {
                    val channel = NotificationChannel(
                        "LOCAL_NEWS_NO_SOUND_CHANNEL_ID",
                        "LOCAL_NEWS_NO_SOUND_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                    // Only the night channel sets public lock screen visibility, so its content
                    // shows on a locked screen.
                    channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    // Passing a null sound and null attributes is what makes this channel silent
                    // even though its importance is high.
                    channel.setSound(null, null)
                    channel.enableLights(true)
                    channel.setShowBadge(true)
                    channel.enableVibration(false)
                    notificationManager.createNotificationChannel(channel)
                }
            }
        }
    }

    // Handles the first open push window; returns true when one matched, even if nothing was shown
    override fun tryPush(localPushEntity: LocalPushEntity): Boolean {
        // A null localNewsPushEntity skips every window and falls through to return false.
        localPushEntity.localNewsPushEntity?.apply {
            val nowTimeStamp = System.currentTimeMillis()
            // Comparisons are strict, so a time exactly equal to push1MinTime or push1MaxTime does
            // not match. Windows are tried in order 1 to 19 and only the first match is handled
            // per call. For example, if windows 1 and 2 both contain now and window 1 is already
            // done, window 2 is taken.
            if (nowTimeStamp > push1MinTime && nowTimeStamp < push1MaxTime && !push1IsSuccess) {
                // In the foreground nothing is marked or shown, but the method still returns true.
                // A later call inside the same window can therefore still fire it.
                if (!AppManager.isForeground()) {
                    // The flag is set before the entity is serialized, so the saved JSON already
                    // records this window as done. The flag stays set whatever the network fetch
                    // later returns.
                    push1IsSuccess = true
                    // The same entity object, now carrying the updated flag, is shared through
                    // AdPushManager for other code to read.
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    // The JSON is saved only when an application context is available; the context
                    // itself is not used in the block.
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    // The fetch is asynchronous, so tryPush returns before any notification
                    // exists.
                    fetchAndShowNews()
                }
                return true

            } else if (nowTimeStamp > push2MinTime && nowTimeStamp < push2MaxTime && !push2IsSuccess) {
                if (!AppManager.isForeground()) {
                    push2IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true

            } else if (nowTimeStamp > push3MinTime && nowTimeStamp < push3MaxTime && !push3IsSuccess) {
                if (!AppManager.isForeground()) {
                    push3IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push4MinTime && nowTimeStamp < push4MaxTime && !push4IsSuccess) {
                if (!AppManager.isForeground()) {
                    push4IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push5MinTime && nowTimeStamp < push5MaxTime && !push5IsSuccess) {
                if (!AppManager.isForeground()) {
                    push5IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push6MinTime && nowTimeStamp < push6MaxTime && !push6IsSuccess) {
                if (!AppManager.isForeground()) {
                    push6IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push7MinTime && nowTimeStamp < push7MaxTime && !push7IsSuccess) {
                if (!AppManager.isForeground()) {
                    push7IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push8MinTime && nowTimeStamp < push8MaxTime && !push8IsSuccess) {
                if (!AppManager.isForeground()) {
                    push8IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push9MinTime && nowTimeStamp < push9MaxTime && !push9IsSuccess) {
                if (!AppManager.isForeground()) {
                    push9IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push10MinTime && nowTimeStamp < push10MaxTime && !push10IsSuccess) {
                if (!AppManager.isForeground()) {
                    push10IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push11MinTime && nowTimeStamp < push11MaxTime && !push11IsSuccess) {
                if (!AppManager.isForeground()) {
                    push11IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push12MinTime && nowTimeStamp < push12MaxTime && !push12IsSuccess) {
                if (!AppManager.isForeground()) {
                    push12IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push13MinTime && nowTimeStamp < push13MaxTime && !push13IsSuccess) {
                if (!AppManager.isForeground()) {
                    push13IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push14MinTime && nowTimeStamp < push14MaxTime && !push14IsSuccess) {
                if (!AppManager.isForeground()) {
                    push14IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push15MinTime && nowTimeStamp < push15MaxTime && !push15IsSuccess) {
                if (!AppManager.isForeground()) {
                    push15IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push16MinTime && nowTimeStamp < push16MaxTime && !push16IsSuccess) {
                if (!AppManager.isForeground()) {
                    push16IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push17MinTime && nowTimeStamp < push17MaxTime && !push17IsSuccess) {
                if (!AppManager.isForeground()) {
                    push17IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push18MinTime && nowTimeStamp < push18MaxTime && !push18IsSuccess) {
                if (!AppManager.isForeground()) {
                    push18IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            } else if (nowTimeStamp > push19MinTime && nowTimeStamp < push19MaxTime && !push19IsSuccess) {
                if (!AppManager.isForeground()) {
                    push19IsSuccess = true
                    AdPushManager.localPushEntity = localPushEntity
                    val string = GsonHolder.gson.toJson(localPushEntity)
                    AppHelper.getSingleton().applicationContext?.run {
                        MmkvUtil.putString("SaveLocalPushEntity", string)
                    }

                    fetchAndShowNews()
                }
                return true
            }
        }
        // Reached when the entity is null or no open, unfinished window contains the current time.
        return false
    }

    /**
     * Requests news from the server and, on success, posts a notification for the first item and
     * reports the list as shown. The clock is not checked here, so it can also be called outside
     * tryPush.
     */
    fun fetchAndShowNews() {
        // This reporter is handed to the response handler and is used again after a successful
        // display.
        val newsReporter = AppHelper.getSingleton().newsReporter
        val callback = object : Callback2<List<NewsInfo>> {
            // A null or empty list does nothing: no events are logged, no notification is posted
            // and nothing is reported.
            override fun onSuccess(code: List<NewsInfo>?) {
                code?.also { list ->
                    if (list.size > 0) {
                        val application = AppManager.instance.application

                        // Only the first item is shown; any other items are ignored for display.
                        val newsInfo = list[0]
                        // Two Push_Show events with different Scene values are logged once for
                        // each shown push, before the notification is built.
                        AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "AI")
                        AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "NewsRead")

                        newsInfo?.apply {
                            val calendar = Calendar.getInstance()
                            val hour = calendar.get(Calendar.HOUR_OF_DAY)
                            // Uses the same hour rule as createNotificationChannels, so the id
                            // picked here names the channel that call creates.
                            val channelId = if (hour >= 8 && hour < 22) {
                                "LOCAL_NEWS_CHANNEL_ID"
                            } else {
                                "LOCAL_NEWS_NO_SOUND_CHANNEL_ID"
                            }
                            val notificationManager = NotificationManagerCompat.from(application)
                            // Called here so that the channel for the chosen id exists before
                            // notify is called, even if it was never created before.
                            createNotificationChannels(notificationManager)

                            // Tapping opens SplashActivity with the news item attached as an
                            // extra, under an action that lets the receiver tell this launch
                            // apart. This overload of putExtra only compiles because NewsInfo is
                            // Parcelable or Serializable.
                            val mainIntent = Intent(application, SplashActivity::class.java)
                            mainIntent.action = "LOCAL_NEWS_ACTION"
                            mainIntent.putExtra(
                                "LOCAL_NEWS_MAIN_EXTRAS_NEWS",
                                this
                            )
                            // FLAG_UPDATE_CURRENT with request code 0 makes a new push replace the
                            // extras of an existing matching PendingIntent. FLAG_IMMUTABLE stops
                            // other apps from filling in the intent.
                            val mainPendingIntent = PendingIntent.getActivity(
                                application,
                                0,
                                mainIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            // The small custom layout gets a fixed label, the news title and a
                            // button icon. The image slot iv_img is filled later by Glide.
                            val remoteView =
                                RemoteViews(
                                    application.packageName,
                                    R.layout.view_notification_news_small
                                )
                            remoteView.setTextViewText(
                                R.id.book_name,
                                application.resources.getString(R.string.new_txt_news)
                            )
                            remoteView.setTextViewText(R.id.book_desc, title)
                            remoteView.setImageViewResource(
                                R.id.iv_button,
                                R.drawable.ic_notification_news_button
                            )
                            // The high priority setting applies before Android O; from O on, the
                            // channel importance set in createNotificationChannels decides.
                            val builder = NotificationCompat.Builder(application, channelId)
                            builder.priority = NotificationCompat.PRIORITY_HIGH
                            builder.setSmallIcon(R.mipmap.ic_notice)
                            builder.setAutoCancel(true)
                            builder.setWhen(System.currentTimeMillis())
                            builder.setShowWhen(true)
                            // The group key is built by StringHelper from the prefix "push_", so
                            // this notification is grouped with others that use the same key.
                            builder.setGroup(StringHelper.buildKey(StringHelper.prefixBuilder("push_")))
                            builder.setContentIntent(mainPendingIntent)
                            builder.setCustomContentView(remoteView)

                            // A separate PendingIntent to FinishNotificationStyleActivity is used
                            // as the full-screen intent. NEW_TASK is needed because the activity
                            // is started from an application context, not from an activity.
                            var intentFinish = Intent(
                                application,
                                FinishNotificationStyleActivity::class.java
                            )
                            intentFinish.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            val finishPendingIntent = PendingIntent.getActivity(
                                application,
                                0,
                                intentFinish,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                            // Passing true marks this as high priority. Where the system allows
                            // full-screen intents, this activity may start directly instead of
                            // showing a heads-up notification.
                            builder.setFullScreenIntent(finishPendingIntent, true)

                            // The notification is built before the image loads. NotificationTarget
                            // keeps this object and id 10012 and posts it again when the bitmap
                            // arrives, so its id must match the one used in notify below.
                            val notification = builder.build()
                            // pic is turned into an absolute URL. If the result is empty, no image
                            // is requested and the iv_img slot stays as the layout defines it.
                            val imgUrl = ImageUrlHelper.toAbsoluteUrl(pic)
                            if (!TextUtils.isEmpty(imgUrl)) {
                                val imageTarget =
                                    NotificationTarget(
                                        application,
                                        R.id.iv_img,
                                        remoteView,
                                        notification,
                                        10012
                                    )
                                // Glide first loads a half-size thumbnail, then the full
                                // center-cropped image. It skips the memory cache, so each push
                                // decodes the bitmap again.
                                AppHelper.getGlideRequestManager(application.applicationContext)
                                    .asBitmap()
                                    .thumbnail(0.5f)
                                    .skipMemoryCache(true)
                                    .load(imgUrl)
                                    .centerCrop()
                                    .into(imageTarget)

                            }
                            // The fixed id 10012 means each new push replaces the previous local
                            // news notification instead of stacking a second one.
                            notificationManager.notify(
                                10012,
                                notification
                            )
                        }
                        // The whole returned list is reported as shown, not only the first item
                        // that was displayed.
                        AppHelper.getSingleton().newsReporter.reportShow(list)
                    }
                }
            }

            // Errors are swallowed. No notification appears and nothing is retried, while the
            // window flag set in tryPush stays set.
            override fun onError(code: Int, error: String) {

            }
        }
        val url = ApiConfig.baseUrl
        // The request is sent with an empty parameter map.
        val params = HashMap<String, Any>()
        // NewsListHandler gets both the reporter and the callback, so the parsed result reaches
        // onSuccess or onError above.
        NovelHttpClient.getInstance()
            .post(
                "/news/push",
                params,
                NewsListHandler(newsReporter, callback)
            )
    }
}
