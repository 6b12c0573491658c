/*
 * Shares through one specific app. It sets the target package on the dialog's ShareDispatcher,
 * calls share with the dialog's activity, then dismisses the dialog.
 */
package app.novel.setting.listener;

import android.view.View;

import app.novel.mobile.feature.setting.ShareDispatcher;

public final class ShareFacebookClickListener implements View.OnClickListener {

    public final ShareDialog shareDialog;

    public ShareFacebookClickListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public final void onClick(View view) {
        ShareDialog shareDialog = this.shareDialog;
        ShareDispatcher dispatcher = shareDialog.shareDispatcher;
        // Must be set on every click, because the other share buttons write to this same
        // dispatcher field.
        dispatcher.packageName = "com.facebook.katana";
        dispatcher.share(shareDialog.activity);
        shareDialog.dismiss();
    }
}
