/*
 * Restarts the comment list from its first page: it shows the progress bar, hides the no-data view
 * and asks the view model for notices.
 */
package app.inbox;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.NoDataView;

public final class CommentLoadRunnable implements Runnable {
    public final InboxCommentFragment fragment;

    public CommentLoadRunnable(InboxCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void run() {
        InboxCommentFragment fragment = this.fragment;
        ProgressBar progressBar = (ProgressBar) fragment.findCachedView(R.id.commentProgress);
        if (progressBar != null) {
            progressBar.setVisibility(0);
        }

        LinearLayout noDataView = (NoDataView) fragment.findCachedView(R.id.noDataView);
        if (noDataView != null) {
            noDataView.setVisibility(8);
        }

        // Always page 1 with size 10, matching the page size that CommentListCallback compares
        // each page against.
        fragment.getInboxCommentViewModel().loadNotices(1, 10);
    }
}
