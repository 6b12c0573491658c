/*
 * Handles the beginner bonus claim response: success, and the one failure code treated like it,
 * show a toast, re-fetch that message's detail and refresh the inbox list.
 */
package app.inbox

import app.util2.ToastUtils
import app.net.callback.JsonResponseCallback
import com.cylerix.android.novel.free.R

// 新手奖励领取回调
internal class BeginnerBonusCallback(private val msgId: Long?): JsonResponseCallback<Any>() {
    override fun onResult(data: Any?, code: Int, body: String) {
        onBonusSuccess()
    }
    override fun onFailure(code: Int, body: String) {
        // 14001 同样按领取成功处理
        if (14001 == code) onBonusSuccess()
    }
    private fun onBonusSuccess() {
        ToastUtils.showResource(R.string.bonuscenter_toast_beginner_successful)
        InboxRepository.fetchDetail(msgId, null, true)
        InboxRepository.inboxLiveData.refresh()
    }
}
