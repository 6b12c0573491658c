/*
 * Shares through one specific app. It sets the target package on the dialog's ShareDispatcher,
 * calls share from the dialog's activity, then dismisses the dialog.
 */
package app.novel.setting.listener;

import android.view.View;

import app.novel.mobile.feature.setting.ShareDispatcher;

public final class ShareWhatsAppClickListener implements View.OnClickListener {

    public final ShareDialog shareDialog;

    public ShareWhatsAppClickListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public final void onClick(View view) {
        ShareDialog shareDialog = this.shareDialog;
        ShareDispatcher dispatcher = shareDialog.shareDispatcher;
        // Written on every click, because the other share buttons set this same dispatcher field.
        dispatcher.packageName = "com.whatsapp";
        dispatcher.share(shareDialog.activity);
        shareDialog.dismiss();
    }
}
