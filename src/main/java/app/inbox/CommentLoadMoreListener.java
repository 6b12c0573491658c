/*
 * Loads the next page of notices, ten at a time, each time the list asks for more.
 */
package app.inbox;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import kotlin.jvm.internal.Ref;

public final class CommentLoadMoreListener implements OnLoadMoreListener {
    public final Ref.IntRef start;
    public final InboxCommentFragment fragment;

    public CommentLoadMoreListener(Ref.IntRef start, InboxCommentFragment fragment) {
        this.start = start;
        this.fragment = fragment;
    }

    @Override public final void onLoadMore() {
        Ref.IntRef start = this.start;
        InboxCommentFragment fragment = this.fragment;
        // The counter is incremented before the request, so a counter at 1 asks for page 2.
        ++start.element;
        fragment.getInboxCommentViewModel().loadNotices(start.element, 10);
    }
}
