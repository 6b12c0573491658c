/*
 * Shares the menu's book on click: it closes the menu, builds a share text from a localized label
 * with the book name plus a link made from the app's package name and book id, and opens the share
 * dialog with it. Clicks do nothing while the menu has no book.
 */
package app.read.ui;

import android.view.View;

import com.cylerix.android.novel.free.R;

import app.sdk.common.LogFlags;
import app.sdk.common.Logger2;
import app.novel.mobile.feature.setting.ShareData;
import app.novel.mobile.feature.setting.ShareDispatcher;
import app.novel.setting.listener.ShareDialog;
import app.util.StringHelper;

public class ShareClickListener implements View.OnClickListener {
    public final ReadHorSettingDialog menu;

    public ShareClickListener(ReadHorSettingDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (this.menu.bookInfo != null) {
            this.menu.dismiss();
            String shareLabel = String.format(this.menu.activity.getResources().getString(R.string.share_txt_gl), new Object[]{this.menu.bookInfo.getBookName()});
            String packageName = this.menu.activity.getPackageName();
            long bookId = this.menu.bookInfo.getBookId();
            // LogFlags.debugEnabled picks the test share address over the live one; both carry the
            // same from and id parameters.
            String shareUrl = LogFlags.debugEnabled ? "http://test.share.example/app/share.html?from=" + packageName + "&id=" + bookId : "https://share.example/share.html?from=" + packageName + "&id=" + bookId;
            Logger2.logDebug("shareUrl:" + shareUrl);
            ShareData shareData = new ShareData();
            // The text holds label and link, the title repeats the link, and url is left empty.
            shareData.text = StringHelper.concat(shareLabel, shareUrl);
            shareData.title = shareUrl;
            shareData.url = "";
            shareData.type = 1;
            ShareDialog.showDialog(this.menu.activity, new ShareDispatcher(shareData));
        }
    }
}
