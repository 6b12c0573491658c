/*
 * Fetches more of the inbox list when the list asks for it, passing false and the fragment's inbox
 * callback to the repository's fetchList.
 */
package app.inbox;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

public final class InboxLoadMoreListener implements OnLoadMoreListener {
    public final InboxFragment fragment;

    public InboxLoadMoreListener(InboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        InboxFragment fragment = this.fragment;
        InboxRepository.INSTANCE.fetchList(false, fragment.getInboxCallback());
    }
}
