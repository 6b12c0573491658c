/*
 * Eye-icon handler for the confirm-password field of EmailRegisterDialog. Each click swaps the
 * ivEye2 icon and the input type of etPwd2 between readable and masked, puts the cursor back at
 * the end of the text, and flips confirmPasswordVisible. The flag is read before it is flipped, so
 * a true value selects the readable state and the following click selects the masked one.
 */
package app.account.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.free.R;

/**
 * 切换确认密码的显示状态
 */
public final class TogglePasswordAgainListener implements View.OnClickListener {
    public final EmailRegisterDialog owner;

    public TogglePasswordAgainListener(EmailRegisterDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EmailRegisterDialog owner = this.owner;
        int i = EmailRegisterDialog.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (owner.confirmPasswordVisible) {
            // 显示密码
            AppCompatImageView ivEye2 = (AppCompatImageView) owner.findCachedView(R.id.ivEye2);
            if (ivEye2 != null) {
                ivEye2.setImageResource(R.drawable.ic_svg_visible3);
            }
            EditText etPwd = (EditText) owner.findCachedView(R.id.etPwd2);
            if (etPwd != null) {
                etPwd.setInputType(0x00000090); // 设置输入类型为可见密码
            }
        } else {
            // 隐藏密码
            AppCompatImageView ivEye2 = (AppCompatImageView) owner.findCachedView(R.id.ivEye2);
            if (ivEye2 != null) {
                ivEye2.setImageResource(R.drawable.ic_svg_invisible);
            }
            EditText etPwd = (EditText) owner.findCachedView(R.id.etPwd2);
            if (etPwd != null) {
                etPwd.setInputType(0x00000081); // 设置输入类型为密码
            }
        }
        EditText etPwd2 = (EditText) owner.findCachedView(R.id.etPwd2);
        Editable text;
        // A missing view or text counts as length 0, and the selection is then left untouched.
        int length = etPwd2 != null && (text = etPwd2.getText()) != null ? text.length() : 0;
        // 保持光标位置在文本末尾
        if (length > 0) {
            EditText etPwd3 = (EditText) owner.findCachedView(R.id.etPwd2);
            if (etPwd3 != null) {
                etPwd3.setSelection(length);
            }
        }
        // The flip comes last, so both branches above acted on the value from before this click.
        owner.confirmPasswordVisible = !owner.confirmPasswordVisible;
    }
}
