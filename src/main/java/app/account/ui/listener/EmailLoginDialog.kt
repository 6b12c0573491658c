/*
 * Email login bottom sheet: it prefills the last used email, toggles password masking, offers a
 * clear button and a link to the register sheet, and hands the login tap to
 * EmailLoginClickListener. When the view is destroyed, it clears the link text and registers the
 * activity with LoginTypeRegistry.
 */
package app.account.ui.listener

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.novel.core.CoreModule
import app.util.AppHelper
import com.cylerix.android.novel.free.R
import app.screen.LoginTypeRegistry
import app.util2.SharedPrefsHelper
import kotlinx.android.synthetic.main.dialog_email_login.*
import java.util.Objects

class EmailLoginDialog : CommonBottomSheetFragment() {
    /**
     * True while the password is masked; each tap on ivPwd flips it together with the input type.
     */
    @JvmField var passwordVisible = true

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_email_login, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the text drops its spans, including the click lambda that captures this dialog.
        tvRegNow?.text = null
        activity?.let { LoginTypeRegistry.register(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emailClose?.setOnClickListener {
            // Clears the password as well as the email.
            etEmail.setText("")
            etPwd.setText("")
        }

        etEmail?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear button shows only while the email is non-empty; this also fires when
                // the saved email is prefilled below.
                val length = s?.toString()?.length ?: 0
                emailClose?.visibility =
                    if (length == 0) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Reset on every view creation so the mask and the flag agree, starting masked.
        etPwd.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        passwordVisible = true
        ivPwd?.setOnClickListener {
            if (passwordVisible) {
                passwordVisible = false
                etPwd.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            } else {
                passwordVisible = true
                etPwd.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
        }

        tvLogin?.setOnClickListener(EmailLoginClickListener(this))

        val regNowStr = resources.getString(R.string.register_txt_register_now)
        val noAcathoutStr = resources.getString(R.string.register_txt_no_account)

        val spanStr = SpannableString(regNowStr)
        // The whole register-now string is one clickable span that opens EmailRegisterDialog; with
        // no fragment manager the tap does nothing.
        spanStr.setSpan(ActionClickableSpan {
            fragmentManager?.let {
                EmailRegisterDialog().show(it, "EmailRegisterDialog")
            }
        }, 0, regNowStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.color_bg_c6))
        spanStr.setSpan(
            foregroundColorSpan,
            0,
            regNowStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvRegNow?.movementMethod = LinkMovementMethod.getInstance()
        // Resulting text: the no-account string, two spaces, then the coloured clickable link.
        tvRegNow?.append(noAcathoutStr)
        tvRegNow?.append("  ")
        tvRegNow?.append(spanStr)

        // Throws NullPointerException if the AppHelper singleton is missing.
        Objects.requireNonNull(AppHelper.getSingleton())
        val history =
            SharedPrefsHelper.getInstance(CoreModule.appContext).prefs.getString("HISTORY_EMAIL", "")
        // With no saved email, focus the email field; otherwise prefill it and move focus to the
        // password.
        if (TextUtils.isEmpty(history)) {
            etEmail?.requestFocus()
        } else {
            etEmail?.setText(history)
            etPwd?.requestFocus()
        }
        LoginTypeRegistry.showSoftInput()
    }
}
