/*
 * Applies each page of reply items to the inbox comment screen. It ends the loading state and
 * marks the list as finished when a page is short. It shows an empty status when nothing has
 * loaded at all, and appends new items to the shared adapter.
 */
package app.inbox;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.widget.NoDataView;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class CommentListCallback implements Observer<Object> {
    public final InboxCommentFragment fragment;
    public final Ref.ObjectRef commentAdapter;

    public CommentListCallback(InboxCommentFragment fragment, Ref.ObjectRef commentAdapter) {
        this.fragment = fragment;
        this.commentAdapter = commentAdapter;
    }

    @Override
    public final void onChanged(Object value) {
        InboxCommentFragment fragment = this.fragment;
        Ref.ObjectRef commentRecycleAdapter = this.commentAdapter;
        List list = (List) value;
        ProgressBar progressBar = (ProgressBar) fragment.findCachedView(R.id.commentProgress);
        if (progressBar != null) {
            progressBar.setVisibility(8);
        }

        ((LRecyclerView) fragment.findCachedView(R.id.rv_comment_box)).refreshComplete();
        // A page shorter than the page size means there is nothing more to load
        if (list != null && list.size() < 10) {
            ((LRecyclerView) fragment.findCachedView(R.id.rv_comment_box)).setNoMore(true);
        }

        // The empty status is shown only when the fragment's comments list is empty and this page
        // brought nothing, so an empty later page leaves earlier items on screen.
        if (fragment.comments.size() == 0 && (list == null || list.size() == 0)) {
            NoDataView noDataView = (NoDataView) fragment.findCachedView(R.id.noDataView);
            if (noDataView != null) {
                noDataView.showStatus(-1004);
            }
        }

        InboxReplyAdapter adapter = (InboxReplyAdapter) commentRecycleAdapter.element;
        // Items are appended, not replaced, so each load-more page extends the list; a null or
        // empty page adds nothing.
        if (!app.util.AppHelper.isCollectionEmpty(list)) {
            adapter.replies.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }
}
