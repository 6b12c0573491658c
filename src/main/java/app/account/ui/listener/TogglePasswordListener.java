/*
 * Eye-icon handler for the password field of EmailLoginDialog. Each click swaps the ivEye icon and
 * the etPwd input type between readable and masked, moves the cursor to the end of the text, then
 * flips passwordVisible. A true flag selects the readable state, and the flip makes the next click
 * select the masked one.
 */
package app.account.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;

public final class TogglePasswordListener implements View.OnClickListener {
    public final EmailLoginDialog owner;

    public TogglePasswordListener(EmailLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EmailLoginDialog owner = this.owner;
        int i = EmailLoginDialog.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (owner.passwordVisible) {
            AppCompatImageView ivEye = (AppCompatImageView) owner.findCachedView(R.id.ivEye);
            if (ivEye != null) {
                ivEye.setImageResource(R.drawable.ic_svg_visible3);
            }
            EditText etPwd = (EditText) owner.findCachedView(R.id.etPwd);
            if (etPwd != null) {
                // 0x90 is Android's visible-password text input type, and 0x81 below is the masked
                // password text type.
                etPwd.setInputType(0x00000090);
            }
        } else {
            AppCompatImageView ivEye2 = (AppCompatImageView) owner.findCachedView(R.id.ivEye);
            if (ivEye2 != null) {
                ivEye2.setImageResource(R.drawable.ic_svg_invisible);
            }
            EditText etPwd2 = (EditText) owner.findCachedView(R.id.etPwd);
            if (etPwd2 != null) {
                etPwd2.setInputType(0x00000081);
            }
        }
        EditText etPwd3 = (EditText) owner.findCachedView(R.id.etPwd);
        if (etPwd3 != null) {
            EditText etPwd4 = (EditText) owner.findCachedView(R.id.etPwd);
            Editable text;
            // Unlike the register dialog's toggles, this also sets the selection when the text is
            // empty, placing the cursor at 0.
            etPwd3.setSelection((etPwd4 == null || (text = etPwd4.getText()) == null) ? 0 : text.length());
        }
        owner.passwordVisible = !owner.passwordVisible;
    }
}
