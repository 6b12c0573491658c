/*
 * Eye-icon handler for the first password field of EmailRegisterDialog. Each click swaps the
 * ivEye1 icon and the etPwd input type between readable and masked, returns the cursor to the end
 * of any text, and flips passwordVisible. A true flag selects the readable state, and the flip at
 * the end makes the next click mask the field.
 */
package app.account.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;

public final class TogglePasswordVisibilityListener implements View.OnClickListener {
    public final EmailRegisterDialog owner;

    public TogglePasswordVisibilityListener(EmailRegisterDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EmailRegisterDialog owner = this.owner;
        int i = EmailRegisterDialog.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // This flag is separate from confirmPasswordVisible, so the two register fields toggle
        // independently.
        if (owner.passwordVisible) {
            AppCompatImageView ivEye = (AppCompatImageView) owner.findCachedView(R.id.ivEye1);
            if (ivEye != null) {
                ivEye.setImageResource(R.drawable.ic_svg_visible3);
            }
            EditText etPwd = (EditText) owner.findCachedView(R.id.etPwd);
            if (etPwd != null) {
                etPwd.setInputType(0x00000090);
            }
        } else {
            AppCompatImageView ivEye2 = (AppCompatImageView) owner.findCachedView(R.id.ivEye1);
            if (ivEye2 != null) {
                ivEye2.setImageResource(R.drawable.ic_svg_invisible);
            }
            EditText etPwd2 = (EditText) owner.findCachedView(R.id.etPwd);
            if (etPwd2 != null) {
                etPwd2.setInputType(0x00000081);
            }
        }
        EditText etPwd3 = (EditText) owner.findCachedView(R.id.etPwd);
        Editable text;
        int length = etPwd3 != null && (text = etPwd3.getText()) != null ? text.length() : 0;
        // After the type change, the cursor is set to the end of the text; an empty field is
        // skipped.
        if (length > 0) {
            EditText etPwd4 = (EditText) owner.findCachedView(R.id.etPwd);
            if (etPwd4 != null) {
                etPwd4.setSelection(length);
            }
        }
        owner.passwordVisible = !owner.passwordVisible;
    }
}
