/*
 * Handles the reply submit response: success, or the one failure code treated like it, marks the
 * cached message as replied, shows a toast, refreshes the list, re-fetches the detail and reports
 * true to the caller.
 */
package app.inbox

import app.net.callback.JsonResponseCallback
import app.util2.ToastUtils
import com.cylerix.android.novel.free.R

internal class ReplySubmitCallback(private val callback: JsonResponseCallback<Boolean>?, private val msgId: Long): JsonResponseCallback<Any?>() {
    override fun onResult(data: Any?, code: Int, body: String) {
        // A non-zero code in onResult does nothing, not even notifying the callback.
        if (code == 0) { //0表示成功
            onReplySuccess()
        }
    }
    override fun onFailure(code: Int, body: String) {
        // 14002 同样按回复成功处理
        if (14002 == code) {
            onReplySuccess()
        } else {
            callback?.onFailure(code, body)
            // Only these three codes show a toast; other failures are just forwarded and followed
            // by a refresh.
            when (code) {
                -1002 -> ToastUtils.showResource(
                        R.string.toast_network_error
                )
                -1003 -> ToastUtils.showResource(
                        R.string.toast_network_low
                )
                500 -> ToastUtils.showResource(
                        R.string.img_sever_error
                )
            }
            InboxRepository.inboxLiveData.refresh()
        }
    }
    private fun onReplySuccess() {
        InboxRepository.findById(msgId)?.apply {
            msg_status = 4 //回复状态
        }

        ToastUtils.showResource(R.string.inbox_txt_reply_succ)
        InboxRepository.inboxLiveData.refresh()
        InboxRepository.fetchDetail(msgId, null, true)
        callback?.onResult(true, 0, "")
    }
}
