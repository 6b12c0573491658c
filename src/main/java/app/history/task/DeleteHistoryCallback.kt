/*
 * Handles the reply to a reading-history delete request by writing a debug log only, with the code
 * and message on failure.
 */
package app.history.task

import app.ui.callback.Callback2
import app.util.logger.NovelLog

class DeleteHistoryCallback: Callback2<Void> {
    override fun onError(code: Int, msg: String?) {
        NovelLog.debug("删除阅读历史失败:" + code + " " + msg)
    }

    override fun onSuccess(data: Void?) {
        NovelLog.debug("删除阅读历史成功")
    }
}
