/*
 * Sets UserInfoHelper.vipStatus from a feedback list, and ignores errors.
 */
package app.ui.login

import app.novel.config.PrefStore
import app.ui.callback.Callback2
import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo

class UnreadFeedbackCallback : Callback2<Any?> {
    override fun onSuccess(model: Any?) {
        val userInfo = model as MutableList<FeedbackBriefInfo>?
        val infos = userInfo?.filter { it.status == 1 }
        val saveIds = PrefStore.getInstance().getFeedbackIds() ?: ArrayList()
        // True only if some status-1 entry's id is not among the saved ids. For example, ids 5 and
        // 7 with saved [5] give true. A null list gives false.
        val value = infos?.firstOrNull { !saveIds.contains(it.id) } != null
        UserInfoHelper.vipStatus.value = value
    }

    override fun onError(code: Int, msg: String?) {

    }
}
