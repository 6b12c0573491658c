/*
 * Reuses FunPushNotifier's saving and showing with its own channel, id, action and text, and
 * checks its own entity's window in tryPush.
 */
package app.notification.local

import app.account.ui.AppHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity

/**
 * "New message" push (id 10013) in one evening window: the tap opens SplashActivity with
 * LOCAL_FALSE_MESSAGE_CENTER_ACTION.
 */
class FalseMessagePushNotifier : FunPushNotifier() {
    override val channelId = "LOCAL_FALSE_MESSAGE_CHANNEL_ID"
    override val notificationId = 10013
    override val action = "LOCAL_FALSE_MESSAGE_CENTER_ACTION"
    /**
     * The new-news string is filled with the app name string through format.
     */
    override val text: String get() = AppHelper.utils.getResString(R.string.inbox_txt_new_news).format(AppHelper.utils.getResString(R.string.txt_name_libri_free))

    override fun tryPush(localPushEntity: LocalPushEntity): Boolean {
        val entity = localPushEntity.localFalseMessagePushEntity ?: return false
        val now = System.currentTimeMillis()
        // The window is open only strictly between its two times and while unused; in the
        // foreground true is returned without using it.
        if (now <= entity.pushMinTime || now >= entity.pushMaxTime || entity.pushIsSuccess) return false
        if (app.core.AppManager.isForeground()) return true
        entity.pushIsSuccess = true
        save(localPushEntity)
        showNotification()
        return true
    }
}
