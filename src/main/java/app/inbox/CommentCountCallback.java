/*
 * Ends the loading state of the inbox comment screen each time a status value arrives. It hides
 * the comment progress bar, stops the list's refresh animation and gives the no-data view the
 * adapter's current item count together with the status.
 */
package app.inbox;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import kotlin.jvm.internal.Ref;

public final class CommentCountCallback implements Observer<Object> {
    public final InboxCommentFragment fragment;
    /**
     * Shared holder for the reply adapter, read at each update, so an adapter placed in it after
     * construction is still seen.
     */
    public final Ref.ObjectRef commentAdapter;

    public CommentCountCallback(InboxCommentFragment fragment, Ref.ObjectRef commentAdapter) {
        this.fragment = fragment;
        this.commentAdapter = commentAdapter;
    }

    @Override
    public final void onChanged(Object value) {
        InboxCommentFragment fragment = this.fragment;
        Ref.ObjectRef commentRecycleAdapter = this.commentAdapter;
        Integer status = (Integer) value;
        ProgressBar progressBar = (ProgressBar) fragment.findCachedView(R.id.commentProgress);
        if (progressBar != null) {
            progressBar.setVisibility(8);
        }

        ((LRecyclerView) fragment.findCachedView(R.id.rv_comment_box)).refreshComplete();
        NoDataView noDataView = (NoDataView) fragment.findCachedView(R.id.noDataView);
        if (noDataView != null) {
            InboxReplyAdapter adapter = (InboxReplyAdapter) commentRecycleAdapter.element;
            // A missing adapter counts as zero items; for example, a null element leads to
            // updateDisplay(0, status).
            int itemCount = adapter != null ? adapter.getItemCount() : 0;
            noDataView.updateDisplay(itemCount, status);
        }
    }
}
