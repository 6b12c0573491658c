/*
 * Uses dismissAllowingStateLoss, so closing still works after the fragment's state has been saved,
 * and no date is reported.
 */
package app.account.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

/**
 * 关闭日期选择弹窗
 */
public final class DatePickerCancelListener implements View.OnClickListener {
    public final DatePickerDialogFragment owner;

    public DatePickerCancelListener(DatePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.DialogFragment dialog = this.owner;
        int i = DatePickerDialogFragment.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismissAllowingStateLoss();
    }
}
