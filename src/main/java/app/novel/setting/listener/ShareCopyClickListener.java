/*
 * Copies the share dialog's text to the system clipboard, shows a success toast and closes the
 * dialog. The dialog's activity supplies the context for the clipboard service, and the clip label
 * is a fixed string.
 */
package app.novel.setting.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.free.R;

import app.util2.ToastUtils;

public final class ShareCopyClickListener implements View.OnClickListener {

    public final ShareDialog shareDialog;

    public ShareCopyClickListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public final void onClick(View view) {
        ShareDialog shareDialog = this.shareDialog;
        Context context = shareDialog.activity;
        String shareText = shareDialog.shareDispatcher.text;
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("Label", shareText));
        ToastUtils.showResource(R.string.copy_txt_succ);
        shareDialog.dismiss();
    }
}
