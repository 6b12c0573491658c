/*
 * Turns an inbox push message into an in-app jump. On a result it parses the message's
 * jump_msg_body JSON into InboxPushData, copies the target type, URL and three params into a
 * JumpInfo, and hands it to AppHelper.handleJump with the stored context. A failure or a null
 * result does nothing.
 */
package app.inbox

import android.content.Context
import android.text.TextUtils
import app.net.callback.JsonResponseCallback
import app.util.AppHelper
import app.util2.GsonHolder
import com.cylerix.android.novel.common.jump.JumpInfo
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg
import com.cylerix.android.novel.wallet.view.data.entity.InboxPushData

class InboxPushCallback(private val context: Context) : JsonResponseCallback<InboxMsg>() {
  override fun onFailure(code: Int, msg: String?) {
  }

  override fun onResult(result: InboxMsg?, code: Int, msg: String?) {
    val inboxMsg = result as InboxMsg?
    if (inboxMsg != null) {
      // If the body parses to null, the callback returns without any jump.
      val inboxPushData =
          GsonHolder.gson.fromJson(inboxMsg.jump_msg_body, InboxPushData::class.java) ?: return
      val info = JumpInfo()
      info.redirectType = inboxPushData?.target_type?.toString()
      info.redirect_url = inboxPushData?.target_url
      // When target_url is null or empty, redirect_url falls back to link_url. For example,
      // target_url "" and link_url "abc" give redirect_url "abc".
      if (TextUtils.isEmpty(inboxPushData.target_url)) {
        info.redirect_url = inboxPushData.link_url
      }
      info.redirect_page = inboxPushData.target_url
      info.param_1 = inboxPushData.param_1
      info.param_2 = inboxPushData.param_2
      info.param_3 = inboxPushData.param_3
      AppHelper.handleJump(context, info)
    }
  }
}
