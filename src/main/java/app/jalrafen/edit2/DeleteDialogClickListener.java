/*
 * On click, shows a centered confirm dialog asking to delete the selected books, but only when the
 * grid or list adapter holds at least one selection. The confirm view is put inside a platform
 * Dialog and linked back to it. The dialog is stretched to screen width with side padding and is
 * shown only if the host activity can still show it. Confirming runs DeleteConfirmListener, which
 * removes the selection.
 */
package app.jalrafen.edit2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.device.util.DeviceUtils;
import app.ui.base.BaseActivity;
import app.ui.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import com.cylerix.android.novel.free.R;
import com.google.android.gms.common.util.CollectionUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteDialogClickListener implements View.OnClickListener {
    public final JalraFenFragment owner;

    @Override
    public final void onClick(View view) {
        JalraFenFragment jalraFenFragment = this.owner;
        int i = JalraFenFragment.initialIndex;
        Intrinsics.checkNotNullParameter(jalraFenFragment, "this$0");
        // CollectionUtils.isEmpty is true for null or empty, so when neither adapter has a
        // selection the click does nothing.
        if (!CollectionUtils.isEmpty(jalraFenFragment.gridAdapter.selectedBooks) || !CollectionUtils.isEmpty(jalraFenFragment.listAdapter.selectedBooks)) {
            ConfirmDialog.Params params = new ConfirmDialog.Params();
            params.showCancel = true;
            // Each string is read through a fresh context lookup; if the fragment has no context,
            // that text stays null.
            Context context = jalraFenFragment.getContext();
            params.title = context != null ? context.getString(R.string.library_txt_edit_delete) : null;
            context = jalraFenFragment.getContext();
            params.message = context != null ? context.getString(R.string.library_txt_delete_copy) : null;
            context = jalraFenFragment.getContext();
            params.cancelText = context != null ? context.getString(R.string.library_txt_delete_cancel) : null;
            context = jalraFenFragment.getContext();
            params.confirmText = context != null ? context.getString(R.string.library_txt_edit_delete) : null;
            params.callback = new DeleteConfirmListener(jalraFenFragment);
            FragmentActivity activity = jalraFenFragment.getActivity();
            BaseDialog confirmDialog = new ConfirmDialog(activity, params);
            FragmentActivity hostActivity = jalraFenFragment.getActivity();
            Dialog dialog = new Dialog(hostActivity, R.style.CenterDialogStyle);
            dialog.setContentView(confirmDialog);
            confirmDialog.setDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                // 20 dp of padding on each side of the decor view, together with a full screen
                // width, keeps the content inset from both screen edges.
                window.getDecorView().setPadding(DeviceUtils.dpToPx(hostActivity, 20), 0, DeviceUtils.dpToPx(hostActivity, 20), 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = hostActivity.getResources().getDisplayMetrics().widthPixels;
                window.setAttributes(attributes);
            }
            // Showing is skipped when the activity is null, is finishing, or is a BaseActivity
            // whose isStateEnable returns false, so no window is opened for an activity that is
            // going away.
            if (hostActivity != null && !hostActivity.isFinishing()
                    && (!(hostActivity instanceof BaseActivity) || ((BaseActivity) hostActivity).isStateEnable())) {
                dialog.show();
            }
        }
    }

    public DeleteDialogClickListener(JalraFenFragment jalraFenFragment) {
        this.owner = jalraFenFragment;
    }
}
