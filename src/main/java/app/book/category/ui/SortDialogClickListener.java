/*
 * Click handler that opens a DayChooseDialog for a BookRankFragment, with the fragment's pageIndex
 * as its preselected day option. After showing it, the handler resizes the dialog window to full
 * width, sets its height to the screen height minus the status bar, and pins it to the bottom. It
 * then attaches a PeriodSelectListener so the fragment hears the chosen period. If the fragment
 * has no activity, nothing is shown and no listener is set.
 */
package app.book.category.ui;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.device.util.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SortDialogClickListener implements View.OnClickListener {
    public final BookRankFragment fragment;

    public SortDialogClickListener(BookRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        BookRankFragment fragment = this.fragment;
        int i = BookRankFragment.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        WindowManager.LayoutParams attributes = null;
        DayChooseDialog dayChooseDialog = null;
        if (activity != null) {
            // The fragment's pageIndex is passed as the day option, the same field that the option
            // listeners set to 0, 7 or 30.
            int dayOption = fragment.pageIndex;
            Intrinsics.checkNotNullParameter(activity, "context");
            dayChooseDialog = new DayChooseDialog(activity);
            dayChooseDialog.dayOption = dayOption;
            dayChooseDialog.setCancelable(true);
            dayChooseDialog.setCanceledOnTouchOutside(true);
            dayChooseDialog.show();
            // The window attributes are read and changed after show(), and each step is skipped if
            // the window or its attributes are null.
            Window window = dayChooseDialog.getWindow();
            if (window != null) {
                attributes = window.getAttributes();
            }
            if (attributes != null) {
                // -1 is MATCH_PARENT.
                attributes.width = -1;
            }
            if (attributes != null) {
                // For example, a 2000 px screen with an 80 px status bar gives a dialog 1920 px
                // tall.
                attributes.height = DeviceUtils.getScreenHeight(activity) - DeviceUtils.getStatusBarHeight(activity);
            }
            if (attributes != null) {
                // 80 is Gravity.BOTTOM.
                attributes.gravity = 80;
            }
            if (window != null) {
                window.setAttributes(attributes);
            }
        }
        if (dayChooseDialog != null) {
            PeriodSelectListener listener = new PeriodSelectListener(fragment);
            Intrinsics.checkNotNullParameter(listener, "clickListener");
            // Set after show(). The option listeners read dialog.listener only when an option is
            // clicked, so it is in place before any choice is made.
            dayChooseDialog.listener = listener;
        }
    }
}
