package app.account.ui.listener;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Closes the date dialog without reporting any date.
     */
    public final DatePickerDialogFragment owner;

    public DialogDismissListener(DatePickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        d.p.a.l_2 dateDialog = this.owner;
        int DEFAULT_FLAGS = DatePickerDialogFragment.DEFAULT_FLAGS;
        j.l.b.i_2.f(dateDialog, "this$0");
        // Allowing state loss lets this run even after the host has saved its state.
        dateDialog.dismissAllowingStateLoss();
    }
}
