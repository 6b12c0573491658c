/*
 * Loads the day's LocalPushEntity and decides which local notification, if any, to post from it.
 * loadLocalPush looks for the entity in memory, then in MMKV, then asks the recommend endpoint,
 * and passes it to a PushResultCallback. scheduleChecks uses that callback to refresh the ongoing
 * notification and then runs a fixed chain of handlers through one LocalPushManager. Shared state
 * lives in AdPushManager and is mirrored to MMKV so it survives restarts.
 */
package app.notification.local

import android.content.Context
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import app.analytics.AgentHelper
import app.novel.config.AdPushManager
import app.novel.config.MmkvUtil
import app.novel.http.NovelHttpClient
import g.g.a.e.notification.LocalPushBase
import g.g.a.e.notification.LocalPushCallback
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import app.util.AppHelper
import app.util.logger.NovelLog
import app.util2.DateUtils
import app.util2.GsonHolder
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.notification.entity.LocalPushEntity

object LocalPushManager2 {

    /**
     * Filled only by fetchBookInfo after a successful lookup and never evicted, so it gains one
     * entry per distinct book id for the life of the process.
     */
    val bookInfoCache = HashMap<Long, BookInfo>()

    @JvmStatic
    fun cancelNotification(context: Context, notificationId: Int) {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManagerCompat.cancel(notificationId)
    }

    /**
     * Calls back at most once: synchronously when a cached entity dated today exists, otherwise
     * later after a successful fetch. With no valid cache and no login token, or when the request
     * fails, the callback is never invoked.
     */
    fun loadLocalPush(callback: PushResultCallback) {
        // The in-memory copy is empty after a process restart, so it is rebuilt from the JSON
        // saved under SaveLocalPushEntity; a blank value leaves it null.
        if (AdPushManager.localPushEntity == null) {
            AppHelper.getSingleton().appContext?.apply {
                val json = MmkvUtil.getString("SaveLocalPushEntity")
                if (!TextUtils.isEmpty(json)) {
                    AdPushManager.localPushEntity = GsonHolder.gson.fromJson(json, LocalPushEntity::class.java)
                }
            }
        }
        val cache = AdPushManager.localPushEntity
        // The entity is reused only on the day given by its date; one saved yesterday counts as
        // invalid and is fetched again, even though it is still held in memory.
        val isValid = cache != null && DateUtils.isToday(cache.date)
        NovelLog.error("Novel", "PUSH=========LocalPushManager====isValid===$isValid")
        if (!isValid) {
            if (UserInfoHelper.hasToken()) {
                val ongoingBooks = arrayListOf<Long>()
                // Books already listed for the ongoing notification in the old entity are sent as
                // exclude_book_id so the new recommendation does not repeat them; with no old
                // entity the list is sent empty.
                if (cache != null && !(cache.localOngoingEntity?.book_id_list.isNullOrEmpty())) {
                    val value = cache.localOngoingEntity?.book_id_list
                    value?.let { ongoingBooks.addAll(it) }
                }
                val module = AppHelper.getSingleton().getModule(LocalPushBase::class.java)
                val callback2 = object : Callback2<LocalPushEntity> {
                    override fun onSuccess(result: LocalPushEntity) {
                        // Stores the new entity in memory and in MMKV before calling back, so
                        // later calls on the same day take the cached branch instead of the
                        // network.
                        AdPushManager.localPushEntity = result
                        val json = GsonHolder.gson.toJson(result)
                        AppHelper.getSingleton().appContext?.apply {
                            MmkvUtil.putString("SaveLocalPushEntity", json)
                        }
                        callback.onPushEntity(result)
                    }

                    override fun onError(code: Int, msg: String) {
                    }
                }
                // 排除常驻通知栏里已有的书
                val params = HashMap<String, Any>()
                params["exclude_book_id"] = ongoingBooks
                NovelHttpClient.getInstance().request(
                    "/bookRecommend/android/push",
                    params,
                    LocalPushCallback(module, callback2)
                )
            }
        } else {
            cache?.let {
                callback.onPushEntity(it)
            }
        }
    }

    @JvmStatic
    fun scheduleChecks(context: Context?) {
        if (context == null) return
        // The whole push chain runs inside this callback, so it happens only when loadLocalPush
        // delivers an entity; the activity check below runs right after loadLocalPush returns,
        // whether or not the callback fires.
        loadLocalPush(object : PushResultCallback {
            override fun onPushEntity(result: LocalPushEntity) {
                NovelLog.error("Novel", "PUSH=========LocalPushManager====检测常驻通知栏更新")
                //第一优先级：动态通知栏
                LocalOngoingNotifier.showOngoingPush(result, false)
                //2节流处理推送
                val now = System.currentTimeMillis()
                // Zero means the time was not yet loaded in this process, so the persisted value
                // is read; a stored zero makes every call read MMKV again.
                if (AdPushManager.lastPushSuccessTime == 0L) {
                    AdPushManager.lastPushSuccessTime = MmkvUtil.getLong("saveLastTimePushSuccessTime", 0L)
                }
                // Enforces at least 20 minutes (1,200,000 ms) between successful pushes: a success
                // at 10:00 and a check at 10:15 gives 900,000 ms and skips every handler below,
                // while the ongoing notification above was still refreshed.
                if (now - AdPushManager.lastPushSuccessTime < 20 * 60 * 1_000) {
                    return
                }
                // One LocalPushManager is reused and its handler is swapped with setLocalPush; the
                // order of the blocks below sets the priority, and the first dispatchPush that
                // returns true records the success time and ends the chain.
                val handler = LocalPushManager(LocalNewsNotifier())
                //2 第二优先级：新闻
                NovelLog.error("Novel", "PUSH=========LocalPushManager====检测新闻推送")
                if (handler.dispatchPush(result)) {
                    AdPushManager.savePushSuccessTime()
                    return
                }
                //3 第三优先级：阅读的内容
                NovelLog.error("Novel", "PUSH=========LocalPushManager====检测昨天阅读的内容")
                handler.setLocalPush(LocalNextChapterPusher())
                if (handler.dispatchPush(result)) {
                    AdPushManager.savePushSuccessTime()
                    return
                }
                //4 第四优先级：书本推送
                NovelLog.error("Novel", "PUSH=========LocalPushManager====检测书本推送")
                handler.setLocalPush(LocalBookPushNotifier())
                if (handler.dispatchPush(result)) {
                    AdPushManager.savePushSuccessTime()
                    return
                }
                //5 第五优先级：爽点
                NovelLog.error("Novel", "PUSH=========LocalPushManager====检测爽点推送")
                handler.setLocalPush(CoolPushNotifier())
                if (handler.dispatchPush(result)) {
                    AdPushManager.savePushSuccessTime()
                    return
                }
                //6 第六优先级： 新书
                NovelLog.error("Novel", "PUSH=========LocalPushManager====检测新书推送")
                handler.setLocalPush(NewBookPushHandler())
                if (handler.dispatchPush(result)) {
                    AdPushManager.savePushSuccessTime()
                    return
                }
                //7 第七优先级：评论
                NovelLog.error("Novel", "PUSH=========LocalPushManager====检测评论推送")
                handler.setLocalPush(CommentPushHandler())
                if (handler.dispatchPush(result)) {
                    AdPushManager.savePushSuccessTime()
                    return
                }
                //8 第八优先级： 书本更新
                NovelLog.error("Novel", "PUSH=========LocalPushManager====检测书本更新推送")
                handler.setLocalPush(BookUpdatePushHandler())
                if (handler.dispatchPush(result)) {
                    AdPushManager.savePushSuccessTime()
                    return
                }
                //9 第九优先级： 通用文案
                NovelLog.error("Novel", "PUSH=========LocalPushManager====检测通用文案推送")
                handler.setLocalPush(TextPushRule())
                if (handler.dispatchPush(result)) {
                    AdPushManager.savePushSuccessTime()
                    return
                }
                //10 第十优先级： 功能
                NovelLog.error("Novel", "PUSH=========LocalPushManager====检测功能推送")
                handler.setLocalPush(FunPushNotifier())
                if (handler.dispatchPush(result)) {
                    AdPushManager.savePushSuccessTime()
                    return
                }
                //11 第十一优先级： 假消息
                NovelLog.error("Novel", "PUSH=========LocalPushManager====检测假消息")
                handler.setLocalPush(FalseMessagePushNotifier())
                if (handler.dispatchPush(result)) {
                    AdPushManager.savePushSuccessTime()
                    return
                }
                //12 第十二优先级： 早晚消息
                NovelLog.error("Novel", "PUSH=========LocalPushManager====检测早晚消息")
                handler.setLocalPush(MorningNightPushNotifier())
                // When this last handler also returns false, the success time stays unchanged, so
                // the next call tries the whole chain again.
                if (handler.dispatchPush(result)) {
                    AdPushManager.savePushSuccessTime()
                }
            }
        })
        //活跃打点
        NovelLog.error("Novel", "PUSH=========LocalPushManager===检测活跃打点")
        val now = System.currentTimeMillis()
        if (AdPushManager.lastPushCheckTime == 0L) {
            AdPushManager.lastPushCheckTime = MmkvUtil.getLong("saveActivityUse", 0L)
        }
        // Logs Actvie_User at most once per hour: strictly more than 3,600,000 ms must have
        // passed, so a check exactly one hour after the last one does not count.
        if (now - AdPushManager.lastPushCheckTime > 60 * 60 * 1_000) {
            //超过一小时有一次活跃才算活跃
            AgentHelper.getInstance().logEvent("Actvie_User")
            AdPushManager.lastPushCheckTime = System.currentTimeMillis()
            MmkvUtil.putLong("saveActivityUse", System.currentTimeMillis())
        }

    }

    /**
     * A cache hit calls back synchronously and a miss calls back later from getBookInfo. A null
     * book or an error reaches no callback, and a found book is cached even when callback is null.
     */
    fun fetchBookInfo(bookId: Long, callback: BookInfoCallback?) {
        if (bookInfoCache.containsKey(bookId)) {
            val info = bookInfoCache[bookId]!!
            callback?.onBookInfo(info)
            return
        }
        AppHelper.getSingleton().getBookModule().getBookInfo(bookId, object : Callback2<BookInfo> {
            override fun onSuccess(t: BookInfo?) {
                t?.let {
                    bookInfoCache[bookId] = it
                    callback?.onBookInfo(it)
                }
            }

            override fun onError(code: Int, msg: String?) {
            }
        })
    }

    interface PushResultCallback {
        fun onPushEntity(localPushEntity: LocalPushEntity)
    }

    interface BookInfoCallback {
        fun onBookInfo(bookInfo: BookInfo)
    }
}
