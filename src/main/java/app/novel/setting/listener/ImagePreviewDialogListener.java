/*
 * Opens a cancelable dialog that previews one image URL from a FeedbackImageAdapter. The
 * ImageAlertDialog view is handed the Dialog it sits in, and the window is made full width with
 * dp_80 side padding, content height and centre gravity. The dialog is shown only when the context
 * is not a finishing Activity.
 */
package app.novel.setting.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.free.R;

public class ImagePreviewDialogListener implements View.OnClickListener {

    public final FeedbackImageAdapter adapter;

    public final String imageUrl;

    public ImagePreviewDialogListener(FeedbackImageAdapter feedbackImageAdapter, String str) {
        this.adapter = feedbackImageAdapter;
        this.imageUrl = str;
    }

    @Override
    public void onClick(View view) {
        String str = this.imageUrl;
        ImageAlertDialog imageAlertDialog = new ImageAlertDialog(this.adapter.context, str);
        int dimensionPixelSize = this.adapter.context.getResources().getDimensionPixelSize(R.dimen.dp_80);
        int dimensionPixelSize2 = this.adapter.context.getResources().getDimensionPixelSize(R.dimen.dp_80);
        Context context = this.adapter.context;
        Dialog dialog = new Dialog(context, R.style.CenterDialogStyle);
        dialog.setContentView(imageAlertDialog);
        imageAlertDialog.setDialog(dialog);
        Window window = dialog.getWindow();
        // getWindow can return null, in which case the default window layout is kept.
        if (window != null) {
            window.getDecorView().setPadding(dimensionPixelSize, 0, dimensionPixelSize2, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // -1 is MATCH_PARENT, -2 WRAP_CONTENT and 17 Gravity.CENTER, so the content spans the
            // screen width minus dp_80 on each side.
            attributes.width = -1;
            attributes.height = -2;
            attributes.gravity = 17;
            window.setAttributes(attributes);
        }
        dialog.setCancelable(true);
        // A finishing Activity is skipped because a dialog cannot be attached to a window that is
        // going away.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            dialog.show();
        }
    }
}
