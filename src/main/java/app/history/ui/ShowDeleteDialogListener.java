/*
 * Opens the delete confirmation when the delete button is tapped while at least one book is
 * selected; with none selected the tap does nothing. The dialog's confirm action is a
 * DeleteConfirmListener for the same activity, which carries out the deletion. The content is a
 * ConfirmDialog view placed in a platform Dialog with the centered style, and its window is set to
 * the full display width.
 */
package app.history.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.book.bookhistory.view.BookHistoryActivity;
import com.cylerix.android.novel.free.R;
import com.google.android.gms.common.util.CollectionUtils;

import app.ui.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import app.device.util.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ShowDeleteDialogListener implements View.OnClickListener {
    public final BookHistoryActivity activity;

    public ShowDeleteDialogListener(BookHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BookHistoryActivity bookHistoryActivity = activity;
        int defaultValue = BookHistoryActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(bookHistoryActivity, "this$0");
        if (!CollectionUtils.isEmpty(bookHistoryActivity.adapter.selectedBooks)) {
            ConfirmDialog.Options options = new ConfirmDialog.Options();
            options.showCancel = true;
            options.title = bookHistoryActivity.getString(R.string.library_txt_edit_delete);
            options.message = bookHistoryActivity.getString(R.string.library_txt_delete_copy);
            options.cancelText = bookHistoryActivity.getString(R.string.library_txt_delete_cancel);
            // The confirm button reuses the title string.
            options.confirmText = bookHistoryActivity.getString(R.string.library_txt_edit_delete);
            options.callback = new DeleteConfirmListener(bookHistoryActivity);
            BaseDialog dialogView = new ConfirmDialog(bookHistoryActivity, options);
            Dialog dialog = new Dialog(bookHistoryActivity, R.style.CenterDialogStyle);
            dialog.setContentView(dialogView);
            dialogView.setDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                // The decor view gets 20 dp of side padding while the window spans the full
                // display width, which leaves a 20 dp margin on each side of the dialog.
                decorView.setPadding(DeviceUtils.dpToPx(bookHistoryActivity, 20), 0, DeviceUtils.dpToPx(bookHistoryActivity, 20), 0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = bookHistoryActivity.getResources().getDisplayMetrics().widthPixels;
                window.setAttributes(params);
            }
            // The dialog is shown only while the activity is not finishing and isStateEnable
            // returns true, so a tap that lands while the screen is closing opens nothing.
            if (!bookHistoryActivity.isFinishing() && bookHistoryActivity.isStateEnable()) {
                dialog.show();
            }
        }
    }
}
