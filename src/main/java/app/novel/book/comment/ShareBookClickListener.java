/*
 * Opens the share dialog for the book on the details page and logs a share event. It builds a link
 * from the app's package name and the book id, then joins it to a localized description. Both go
 * into a ShareData that is shown through ShareDialog with a ShareDispatcher. A click with no
 * current book does nothing.
 */
package app.novel.book.comment;

import android.view.View;

import app.analytics.AgentHelper;
import app.analytics.event.InteractiveLinkEvent;
import app.sdk.common.LogFlags;
import app.sdk.common.Logger2;
import app.novel.detail.presenter.BookDetailPresenter;
import app.novel.mobile.feature.setting.ShareData;
import app.novel.setting.listener.ShareDialog;
import app.novel.mobile.feature.setting.ShareDispatcher;
import app.util.StringHelper;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.Objects;

/**
 * 分享
 */
public class ShareBookClickListener implements View.OnClickListener {

    public final NovelDetailsActivity activity;

    public ShareBookClickListener(NovelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        BookInfo bookInfo = activity.currentBook;
        if (bookInfo == null) return;
        final BookDetailPresenter<BookDetailsView> presenter = (BookDetailPresenter<BookDetailsView>) activity.presenter;
        // Throws NullPointerException when the activity has no presenter, before anything is
        // shown.
        Objects.requireNonNull(presenter);
        // share_txt_gl is used as a format string, with the book name as its single argument.
        String desc = String.format(activity.getResources().getString(R.string.share_txt_gl), bookInfo.book_name);
        String packageName = activity.getPackageName();
        StringBuilder ShareSb = new StringBuilder("http://test.novel-share.example/share.html?from=");
        // With debug logging enabled, the test host over http is used; otherwise the release host
        // over https. Both links end in ?from=<package name>&id=<book id>.
        boolean debug = LogFlags.debugEnabled;
        if (debug) {
            ShareSb.delete(0, ShareSb.length());
            ShareSb.append("http://test.novel-share.example/share.html?from=")
                    .append(packageName).append("&id=").append(bookInfo.book_id);
        } else {
            ShareSb.delete(0, ShareSb.length());
            ShareSb.append("https://novel-share.example/share.html?from=")
                    .append(packageName).append("&id=").append(bookInfo.book_id);
        }
        String shareUrl = ShareSb.toString();
        Logger2.logDebug("shareUrl:" + shareUrl);
        ShareData shareData = new ShareData();
        // The text carries the description and link together, the title is the bare link, url is
        // left empty and type is set to 1.
        shareData.text = StringHelper.concat(desc, shareUrl);
        shareData.title = shareUrl;
        shareData.url = "";
        shareData.type = 1;
        ShareDialog.showDialog(activity, new ShareDispatcher(shareData));
        // Logged on every click that has a current book, right after the dialog is shown.
        InteractiveLinkEvent event = new InteractiveLinkEvent();
        event.bookId = bookInfo.book_id;
        event.action = "share";
        AgentHelper.getInstance().logIggEvent(event);
    }
}
