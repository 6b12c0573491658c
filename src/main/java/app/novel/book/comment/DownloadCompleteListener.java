/*
 * Download listener for the novel details screen. It broadcasts a DOWNLOAD_COMPLETE_EVENT with an
 * empty payload on every progress report, and flags the activity for auto-reading once downloaded
 * reaches total.
 */
package app.novel.book.comment;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

import app.framework.base.net.http.download.DownloadListener;
import app.net.download.bus.EventBus;

public class DownloadCompleteListener implements DownloadListener { 
    public final NovelDetailsActivity activity;

    public DownloadCompleteListener(NovelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int total) {
        // no action
    }

    @Override
    public void onProgress(int downloaded, int total) {
        EventBus.getInstance().post("", "DOWNLOAD_COMPLETE_EVENT");
        // The check uses exact equality, so 0 of 0 also sets the flag.
        if (downloaded == total) {
            activity.pendingAutoRead = true;
        }
    }
}
