/*
 * Sets the dispatcher's package to the marker "more" rather than an app package. It then shares
 * from the dialog's activity and dismisses the dialog.
 */
package app.novel.setting.listener;

import android.view.View;

import app.novel.mobile.feature.setting.ShareDispatcher;

public final class ShareMoreClickListener implements View.OnClickListener {

    public final ShareDialog shareDialog;

    public ShareMoreClickListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public final void onClick(View view) {
        ShareDialog shareDialog = this.shareDialog;
        ShareDispatcher dispatcher = shareDialog.shareDispatcher;
        // Overwrites any package left on the shared dispatcher by an earlier button.
        dispatcher.packageName = "more";
        dispatcher.share(shareDialog.activity);
        shareDialog.dismiss();
    }
}
