/*
 * Click handler for the "30" option of a DayChooseDialog. It stores 30 as the day option,
 * refreshes the day icons, passes 30 to the dialog's select listener if one is set, and then
 * dismisses the dialog.
 */
package app.book.category.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SortDialogOption30Listener implements View.OnClickListener {
    public final DayChooseDialog dialog;

    public SortDialogOption30Listener(DayChooseDialog dayChooseDialog) {
        this.dialog = dayChooseDialog;
    }

    @Override
    public final void onClick(View v) {
        DayChooseDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Stored before updateDayIcons, so the icons reflect the new choice.
        dialog.dayOption = 30;
        dialog.updateDayIcons();
        DayChooseDialog.OnDaySelectListener onDaySelectListener = dialog.listener;
        if (onDaySelectListener != null) {
            onDaySelectListener.onDaySelected(30);
        }
        dialog.dismiss();
    }
}
