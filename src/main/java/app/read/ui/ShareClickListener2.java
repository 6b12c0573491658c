/*
 * Shares the current book from the reading menu. It closes the menu and, if a book is set, builds
 * a share title from a format string and the book name. It picks a test or production share URL by
 * the debug flag, appending the package name and book id. It packs these into ShareData, shows the
 * share dialog through a ShareDispatcher and logs an analytics event.
 */
package app.read.ui;

import android.view.View;

import app.analytics.AgentHelper;
import app.sdk.common.LogFlags;
import app.sdk.common.Logger2;
import app.novel.mobile.feature.setting.ShareData;
import app.novel.mobile.feature.setting.ShareDispatcher;
import app.novel.setting.listener.ShareDialog;
import app.util.StringHelper;

import com.cylerix.android.novel.free.R;

public class ShareClickListener2 implements View.OnClickListener {
    public final ReadSettingDialog2 dialog;

    public ShareClickListener2(ReadSettingDialog2 readMenuPopup) {
        dialog = readMenuPopup;
    }

    @Override
    public void onClick(View view) {
        // The menu is dismissed before the null check, so a tap with no book still closes it.
        dialog.dismiss();
        if (dialog.bookInfo == null) {
            return;
        }

        String shareTitle = String.format(view.getResources().getString(R.string.share_txt_gl), dialog.bookInfo.getBookName());

        String packageName;
        packageName = dialog.activity.getPackageName();
        long bookId;
        bookId = dialog.bookInfo.getBookId();

        String shareUrl;
        if (LogFlags.debugEnabled) {
            shareUrl = "http://test.share.example/share.html?from=" + packageName + "&id=" + bookId;
        } else {
            shareUrl = "https://share.example/share.html?from=" + packageName + "&id=" + bookId;
        }
        Logger2.logDebug("shareUrl:" + shareUrl);
        ShareData data = new ShareData();
        // The text field carries title and URL together, while title holds the URL alone and url
        // is left empty.
        data.text = (StringHelper.joinText(shareTitle, shareUrl));
        data.title = (shareUrl);
        data.url = ("");
        data.type = (1);
        ShareDispatcher dispatcher = new ShareDispatcher(data);
        ShareDialog.showDialog(dialog.activity, dispatcher);
        // The event is logged only after the dialog is shown; the early return above skips it.
        AgentHelper.getInstance().logSimpleEvent("read_moretool_share");
    }
}
