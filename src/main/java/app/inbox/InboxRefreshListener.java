/*
 * On a list refresh, runs the refresh action stored on the fragment's no-data view, if both the
 * view and the action exist.
 */
package app.inbox;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnRefreshListener;

public final class InboxRefreshListener implements OnRefreshListener {
    public final InboxFragment fragment;

    public InboxRefreshListener(InboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        InboxFragment fragment = this.fragment;
        NoDataView noDataView = (NoDataView) fragment.findCachedView(R.id.noDataView);
        if (noDataView != null) {
            // With no view or no action set, the refresh does nothing, and this listener does not
            // end the list's refresh state itself.
            Runnable onClickRefresh = noDataView.getOnClickRefresh();
            if (onClickRefresh != null) {
                onClickRefresh.run();
            }
        }

    }
}
