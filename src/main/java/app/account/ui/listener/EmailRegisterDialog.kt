/*
 * Email registration bottom sheet with email, password and confirm-password fields. A clear button
 * appears while the email is non-empty, each password field has its own mask toggle, and the
 * register tap goes to EmailRegisterClickListener with this dialog. The email field gets focus on
 * open.
 */
package app.account.ui.listener

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cylerix.android.novel.free.R
import app.screen.LoginTypeRegistry
import kotlinx.android.synthetic.main.dialog_email_register.*

class EmailRegisterDialog : CommonBottomSheetFragment() {
    // True while etPwd is masked; flipped together with its input type on each ivPwd tap.
    @JvmField var passwordVisible = true
    // Same for etPwd2 and ivPwd2, independent of the first field.
    @JvmField var confirmPasswordVisible = true

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_email_register, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emailClose?.setOnClickListener {
            // Clears all three fields, not just the email.
            etEmail.setText("")
            etPwd.setText("")
            etPwd2.setText("")
        }

        etEmail?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Visibility follows the email length: 0 hides the clear button and any other
                // length shows it.
                val length = s?.toString()?.length ?: 0
                emailClose?.visibility =
                    if (length == 0) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Both password fields start masked on every view creation, matching their flags.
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

        etPwd2.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        confirmPasswordVisible = true
        ivPwd2?.setOnClickListener {
            // Tapping while masked shows the text as a visible password; tapping again masks it.
            if (confirmPasswordVisible) {
                confirmPasswordVisible = false
                etPwd2.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            } else {
                confirmPasswordVisible = true
                etPwd2.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
        }

        tvReg?.setOnClickListener(EmailRegisterClickListener(this))
        etEmail?.requestFocus()
        LoginTypeRegistry.showSoftInput()
    }
}
