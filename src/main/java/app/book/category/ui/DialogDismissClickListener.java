/*
 * Click handler that only dismisses the DayChooseDialog it was built with. It leaves the dialog's
 * day option unchanged and does not notify its listener.
 */
package app.book.category.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final DayChooseDialog dialog;

    public DialogDismissClickListener(DayChooseDialog dayChooseDialog) {
        this.dialog = dayChooseDialog;
    }

    @Override
    public final void onClick(View v) {
        DayChooseDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }
}
