/*
 * Retry click handler for a ReadPageNoDataView: it reads the view's refresh Runnable at click time
 * and runs it, doing nothing when none is set.
 */
package app.novel.ui.nodata;

import android.view.View;

import com.cylerix.android.novel.read.widget.ReadPageNoDataView;

public final class NoDataRetryListener implements View.OnClickListener {
    public final ReadPageNoDataView noDataView;

    public NoDataRetryListener(ReadPageNoDataView readPageNoDataView) {
        this.noDataView = readPageNoDataView;
    }

    @Override
    public final void onClick(View view) {
        Runnable retryAction = this.noDataView.getOnClickRefresh();
        if (retryAction != null) {
            retryAction.run();
        }
    }
}
