/*
 * Starts a fresh inbox load: it shows the inbox progress bar, hides the no-data view and calls the
 * repository's fetchList.
 */
package app.inbox;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.NoDataView;

public final class InboxLoadRunnable implements Runnable {
    public final InboxFragment fragment;

    public InboxLoadRunnable(InboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        InboxFragment fragment = this.fragment;
        ProgressBar progressBar = (ProgressBar) fragment.findCachedView(R.id.inboxProgress);
        if (progressBar != null) {
            progressBar.setVisibility(0);
        }

        LinearLayout noDataView = (NoDataView) fragment.findCachedView(R.id.noDataView);
        if (noDataView != null) {
            noDataView.setVisibility(8);
        }

        // The flag is true here and false in InboxLoadMoreListener, which otherwise makes the same
        // call with the same callback.
        InboxRepository.INSTANCE.fetchList(true, fragment.getInboxCallback());
    }
}
