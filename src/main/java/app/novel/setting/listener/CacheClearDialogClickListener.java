/*
 * Builds and shows the confirmation dialog for clearing the cache when its view is clicked. The
 * options hold a title, a message, a cancel button and a CacheClearCallback that does the deletion
 * on confirm. The ConfirmDialog view is placed inside a plain Dialog, widened to the screen width
 * with side padding, and shown only while the activity can still host it.
 */
package app.novel.setting.listener;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.SettingActivity;

import app.ui.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import app.device.util.DeviceUtils;

public final class CacheClearDialogClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    @Override
    public final void onClick(View view) {
        SettingActivity activity = this.activity;
        boolean redDotShown = SettingActivity.redDotShown;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        ConfirmDialog.Options options = new ConfirmDialog.Options();
        options.showCancel = true;
        options.title = activity.getResources().getString(R.string.setting_txt_cache);
        options.content = activity.getResources().getString(R.string.setting_txt_window_cache);
        // The same activity is passed on so the callback can update its cache size label and show
        // its toast.
        options.callback = new CacheClearCallback(activity);

        BaseDialog confirmDialog = new ConfirmDialog(activity, options);

        Dialog normalDialog = new Dialog(activity, R.style.CenterDialogStyle);
        normalDialog.setContentView(confirmDialog);
        // Gives the content view a reference to the Dialog that hosts it.
        confirmDialog.setDialog(normalDialog);
        Window window = normalDialog.getWindow();
        // getWindow can return null. In that case the dialog keeps the sizing from its style.
        if (window != null) {
            window.getDecorView().setPadding(DeviceUtils.dpToPx(activity, 20), 0, DeviceUtils.dpToPx(activity, 20), 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // Sets the window to the full screen width in pixels. The decor padding set just above
            // keeps the content inset from both edges.
            params.width = activity.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
        // Skips showing if the activity is finishing or isStateEnable returns false, so no dialog
        // is attached to an activity that is going away.
        if (!activity.isFinishing() && activity.isStateEnable())
            normalDialog.show();
    }

    public CacheClearDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }
}
