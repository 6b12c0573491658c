/*
 * Shares the open book from the reading settings screen. The click builds a share link from the
 * app's package name and the book id, pairs it with a localized title, passes the result to the
 * share dialog through a ShareDispatcher, and logs a share event. Nothing happens when no book
 * info is loaded.
 */
package app.read.ui;

import android.view.View;

import app.analytics.AgentHelper;
import app.sdk.common.LogFlags;
import app.sdk.common.Logger2;
import app.novel.mobile.feature.setting.ShareData;
import app.novel.setting.listener.ShareDialog;
import app.novel.mobile.feature.setting.ShareDispatcher;
import app.util.StringHelper;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ReadSettingActivity;

public class ReadShareClickListener implements View.OnClickListener {
    public final ReadSettingActivity readSettingActivity;

    public ReadShareClickListener(ReadSettingActivity readSettingActivity) {
        this.readSettingActivity = readSettingActivity;
    }

    @Override
    public void onClick(View v) {
        if (readSettingActivity.bookInfo == null) return;

        // The format string takes the book name as its only argument.
        String title = String.format(readSettingActivity.getResources().getString(R.string.share_txt_gl),
                readSettingActivity.bookInfo.getBookName());
        String packageName = readSettingActivity.getPackageName();
        // The id ends the query string; for example, book id 42 gives a link ending in &id=42.
        long bookId = readSettingActivity.bookInfo.getBookId();
        String url;
        // debug builds share the test host
        if (LogFlags.debugEnabled) {
            url = "http://test.share.example/share.html?from=" + packageName + "&id=" + bookId;
        } else {
            url = "https://share.example/share.html?from=" + packageName + "&id=" + bookId;
        }
        Logger2.logDebug("shareUrl:" + url);
        ShareData shareData = new ShareData();
        // The shared text is the title followed by the link. The link also goes into the title
        // field, while url is left empty.
        shareData.text = StringHelper.concat(title, url);
        shareData.title = url;
        shareData.url = "";
        shareData.type = 1;
        ShareDispatcher shareDispatcher = new ShareDispatcher(shareData);
        ShareDialog.showDialog(readSettingActivity, shareDispatcher);
        AgentHelper.getInstance().logSimpleEvent("read_moretool_share");
    }
}
