/*
 * Handles Firebase Cloud Messaging data pushes and token refreshes. For a message with a data
 * payload it logs a receive event, may log an extra event chosen by redirect_page, and drops
 * reward-wake pushes meant for another user. It then either opens DeeplinkActivity when
 * redirect_type is "3" or posts a notification that opens MainActivity with the whole payload as
 * JSON. A message with no data payload gets no handling. On a new token it compares against the
 * token saved in shared preferences and uploads only when none is saved or the new one differs.
 */
package com.cylerix.android.novel.receiver

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.util.logger.NovelLog
import app.util2.SharedPrefsHelper
import app.util2.StringUtils
import app.analytics.AgentHelper
import app.novel.config.PrefStore
import app.novel.config.UserType
import app.analytics.event.PushReceiveEvent
import app.core.AppManager
import app.ui.login.UserInfoHelper
import com.cylerix.android.novel.common.view.DeeplinkActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.Gson
import com.google.firebase.messaging.RemoteMessage
import app.util.AppHelper

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onDeletedMessages() {
        super.onDeletedMessages()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Wrapping the body in run lets return@run end the data handling without leaving the
        // method.
        if (remoteMessage.data.isNotEmpty()) run {
            // The whole payload is serialised once, so the logged JSON and the extra given to
            // MainActivity are the same text.
            val json = Gson().toJson(remoteMessage.data)
            val title = remoteMessage.data["title"]
            val content = remoteMessage.data["content"]
            // 埋点
            val functionModule = remoteMessage.data["function_module"]
            val redirectType = remoteMessage.data["redirect_type"]
            val param1 = remoteMessage.data["param_1"]
            val redirectPage = remoteMessage.data["redirect_page"]

            // The receive event is logged for every data message, before the user filter below, so
            // pushes dropped by that filter are still counted.
            val event = PushReceiveEvent()
            event.action = "received"
            event.pushId = remoteMessage.data["task_run_id"]
            event.noticeId = remoteMessage.data["task_id"]
            event.pushType = remoteMessage.data["report_push_type"]
            AgentHelper.getInstance().logEvent(event)
            //inbox_comment_txtshow
            if (!redirectPage.isNullOrEmpty() && redirectPage == "1006") {
                AgentHelper.getInstance().logSimpleEvent("inbox_comment_txtshow")
            }

            //只在推送给指定用户触发
            if ("USER_AWAKEN_REWARD" == functionModule && StringBuilder().append(UserInfoHelper.getUserId()).toString() != remoteMessage.data["user_id"]?.trim { it <= ' ' }) {
                // Reached when the module is USER_AWAKEN_REWARD and the current user id, as text,
                // differs from the trimmed user_id; a missing user_id never matches, so such a
                // push is always dropped.
                return@run
            }
            NovelLog.e("deeplinkTest", json)

            //跳转
            if (!TextUtils.isEmpty(redirectType) && redirectType == "3") {
                AgentHelper.getInstance().logSimpleEvent("deeplink_help_get")

                // Falls back to 0 when param_1 is missing or not a number: "42" gives 42, while
                // "abc" or an empty string throws and is caught.
                var bookId = 0L
                try {
                    bookId = (param1 ?: "").toLong()
                } catch (e: NumberFormatException) {
                }
                // The deeplink screen opens only for normal users while the app is in the
                // foreground; in every other case this branch shows nothing, not even a
                // notification.
                if (PrefStore.getInstance().userType == UserType.NORMAL && AppManager.isForeground()) {
                    val h5Intent = Intent(this@MyFirebaseMessagingService, DeeplinkActivity::class.java)
                    // NEW_TASK is required to start an activity from a service context.
                    h5Intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    h5Intent.putExtra("book_id", bookId)
                    startActivity(h5Intent)
                }
            } else {
                // 埋点
                AgentHelper.getInstance().logSubEvent("Push_Show", "Scene", "user")

                val intent = Intent()
                intent.setClass(this@MyFirebaseMessagingService, MainActivity::class.java)
                intent.putExtra("EXTRA_PUSH_DATA", json)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // With request code 0 and FLAG_UPDATE_CURRENT, each new push overwrites the extras
                // of the previous pending intent, and Android 12 and later require FLAG_IMMUTABLE
                // or FLAG_MUTABLE.
                val pendingIntent =
                    PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

                val channelId =
                    AppHelper.getSingleton().appContext.getString(R.string.default_notification_channel_id)
                val notificationBuilder = NotificationCompat.Builder(this, channelId)
                notificationBuilder.setSmallIcon(R.mipmap.ic_notice)
                notificationBuilder.setContentTitle(title)
                notificationBuilder.setContentText(content)
                notificationBuilder.setAutoCancel(true)
                notificationBuilder.setContentIntent(pendingIntent)

                val notificationManager = AppHelper.getSingleton().appContext.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager

                // Notification channels exist only from Android O; creating a channel whose id
                // already exists doesn't fail, so this can run on every push.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(
                        NotificationChannel(
                            channelId,
                            "Channel human readable title",
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                    )
                }
                // The fixed id 10000 makes each new push notification replace the one still
                // showing.
                notificationManager.notify(10000, notificationBuilder.build())
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification
    }

    override fun onNewToken(s: String) {
        NovelLog.e("abc", "firebase push_token received")
        val prefStore = PrefStore.getInstance()
        val application = AppManager.instance.application
        // The saved token defaults to an empty string when none was ever stored.
        val lastToken = SharedPrefsHelper.getInstance(application).preferences.getString("SAVE_FIREBASE_MESSAGE_TOKEN", "")
        // PrefStore first gets the saved token, then gets the new one only when it has changed.
        prefStore.firebaseToken = lastToken
        // Upload happens only on a change, so delivering the same token again sends nothing to the
        // server.
        if (StringUtils.isEmpty(lastToken) || lastToken != s) {
            PrefStore.getInstance().setFirebaseToken(
                AppManager.instance.application, s
            )
            AppHelper.getSingleton().getConfigManager().uploadPushToken(s, null)
        }
    }

}
