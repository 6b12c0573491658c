/*
 * Adapts an untyped callback to one that expects LikeInfo: errors pass straight through, and a
 * success response is cast before it is forwarded.
 */
package app.novel.comment.reply

import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.entity.LikeInfo

class LikeInfoCallback(private val delegate: Callback2<in LikeInfo>): Callback2<Any?> {
    override fun onError(code: Int, msg: String?) {
        delegate.onError(code, msg)
    }

    override fun onSuccess(response: Any?) {
        delegate.onSuccess(response as LikeInfo)
    }
}
