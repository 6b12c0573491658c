/*
 * Bottom sheet for writing a reply to an inbox message identified by targetId. When the view is
 * created it reports an "open" event and wires the dismiss and send listeners. It caps input at
 * maxLength characters and keeps a length counter and the send button in step with the text. It
 * then restores a saved draft and opens the soft keyboard. onPause stores the current text as a
 * draft under a key built from the user id and targetId, so a later dialog for the same target and
 * user gets it back.
 */
package app.inbox

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import app.account.ui.listener.CommonBottomSheetFragment
import app.analytics.event.AppMessageEvent
import app.ui.login.UserInfoHelper
import app.util.AppHelper
import app.util2.SharedPrefsHelper
import com.cylerix.android.novel.free.R
import app.screen.ImeToggleReceiver
import app.screen.LoginTypeRegistry
import app.screen.App

class ReplyDialogFragment : CommonBottomSheetFragment(){
  /**
   * Must be set before the view is created, because the open event and the draft key both read it
   * there.
   */
  @JvmField
  var targetId: Long = 0
  val maxLength = 5000

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.dialog_inbox_reply, container)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    activity?.let { LoginTypeRegistry.register(it) }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    AppMessageEvent.reportAppMessage(targetId, InboxRepository.PUSH_TYPE_REPLY.toString(), "open")
    requireView()?.findViewById<ScrollView>(R.id.scrollViewLayout)
        ?.setOnClickListener(InboxReplyDismissListener(this))
    requireView()?.findViewById<TextView>(R.id.tvSend)?.setOnClickListener(InboxReplySendListener(this))
    // InputFilter also applies to setText, so a restored draft longer than 5000 characters is cut
    // to 5000.
    requireView().findViewById<EditText>(R.id.et)?.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    requireView()?.findViewById<EditText>(R.id.et)?.addTextChangedListener(object : TextWatcher{
      // 输入前
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      // 内容变化时
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

      // 输入后
      override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()
        val len = text?.length ?: 0
        val tv: TextView? = this@ReplyDialogFragment.view?.findViewById(R.id.tvLen)
        if (tv != null) {
          // The counter reads like "12/5000": the count is set as black text, and then the "/5000"
          // suffix is appended after it.
          val str = len.toString()
          val spannable = SpannableString(str)
          spannable.setSpan(null, 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          spannable.setSpan(ForegroundColorSpan(Color.BLACK), 0, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          tv.text = spannable
        }
        this@ReplyDialogFragment.view?.findViewById<TextView>(R.id.tvLen)?.append("/$maxLength")
        // Send is enabled only when the text is non-empty and not blank.
        this@ReplyDialogFragment.view?.findViewById<TextView>(R.id.tvSend)?.isEnabled =
            len > 0 && !text.isNullOrBlank()
      }
    })

    // This runs after the TextWatcher is attached, so restoring the draft fires afterTextChanged,
    // which sets the counter and the send button state right away.
    requireView().findViewById<EditText>(R.id.et)?.setText(
        SharedPrefsHelper.getInstance(AppHelper.getSingleton().appContext)
            .getString(buildDraftKey(UserInfoHelper.getUserId(), targetId))
    )
    requireView().findViewById<EditText>(R.id.et)?.let {
      // The field is focused and the keyboard shown only when the input method service can be
      // obtained.
      val imm = App.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
      if (imm != null) {
        it.isFocusable = true
        it.isFocusableInTouchMode = true
        it.requestFocus()
        imm.showSoftInput(it, 0, ImeToggleReceiver(Handler()))
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
      }
    }
  }

  override fun onPause() {
    super.onPause()
    // If the view is already gone, text is null and that null is passed to the store.
    val text = view?.findViewById<EditText>(R.id.et)?.text?.toString()
    SharedPrefsHelper.getInstance(AppHelper.getSingleton().appContext)
        .putStringAsync(buildDraftKey(UserInfoHelper.getUserId(), targetId), text)
  }

  companion object {
    @JvmField
    val DEFAULT_VALUE = 0
  }

  /**
   * For example, user 7 and target 42 give "InboxReply_7_42".
   */
  fun buildDraftKey(userId: Long, targetId: Long): String {
    return "InboxReply_${userId}_${targetId}"
  }
}
