/*
 * Handles the response to sending a reply. Every result reports a "reply" event and re-enables the
 * send button. A true result also clears the input and dismisses the dialog, while a failure only
 * re-enables the button.
 */
package app.inbox

import android.widget.TextView
import app.analytics.event.AppMessageEvent
import app.net.callback.JsonResponseCallback
import com.cylerix.android.novel.free.R

class SendReplyCallback(private val fragment: ReplyDialogFragment) : JsonResponseCallback<Boolean>() {
  override fun onResult(result: Boolean?, code: Int, msg: String?) {
    val success = result as Boolean?
    AppMessageEvent.reportAppMessage(fragment.targetId, InboxRepository.PUSH_TYPE_REPLY.toString(), "reply")

    fragment.view?.findViewById<TextView>(R.id.tvSend)?.isEnabled = true
    if (success == true) {
      // The input is cleared before dismissing, so the draft that onPause then saves is empty and
      // a sent reply is not restored next time.
      fragment.view?.findViewById<android.widget.EditText>(R.id.et)?.setText("")
      fragment.dismissAllowingStateLoss()
    }
  }

  override fun onFailure(code: Int, msg: String?) {
    fragment.view?.findViewById<TextView>(R.id.tvSend)?.isEnabled = true
  }
}
