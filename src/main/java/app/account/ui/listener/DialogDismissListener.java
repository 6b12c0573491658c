/*
 * Dismisses the owning DatePickerDialogFragment through dismissAllowingStateLoss without calling
 * onDateSet, with the same effect as DatePickerCancelListener; it throws if built without an
 * owner.
 */
package app.account.ui.listener;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final DatePickerDialogFragment owner;

    public DialogDismissListener(DatePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.DialogFragment dateDialog = this.owner;
        int DEFAULT_FLAGS = DatePickerDialogFragment.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(dateDialog, "this$0");
        dateDialog.dismissAllowingStateLoss();
    }
}
