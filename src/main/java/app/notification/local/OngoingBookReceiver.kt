/*
 * On a broadcast with the action.novel.free.ongoing.book action, loads the push entity and shows
 * the ongoing notification with forceShow true; other actions are ignored.
 */
package app.notification.local

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.logger.NovelLog

class OngoingBookReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == "action.novel.free.ongoing.book") {
            NovelLog.error("Novel", "PUSH=========LocalPushManager====从广播来")
            LocalPushManager2.loadLocalPush(ForcedPushCallback(true))
        }
    }
}
