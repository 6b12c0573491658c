/*
 * Load-more listener for the reply list. Each call advances the page counter shared through a
 * Kotlin IntRef, then asks the activity's view model for the next page of 10 replies under the
 * current comment.
 */
package app.novel.book.comment;

import com.cylerix.android.novel.book.bookdetails.view.CommentDetailsActivity;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.novel.comment.reply.CommentReplyViewModel;
import kotlin.jvm.internal.Ref;

public final class CommentLoadMoreListener implements OnLoadMoreListener {
    public final Ref.IntRef start;
    public final CommentDetailsActivity activity;

    public CommentLoadMoreListener(Ref.IntRef start, CommentDetailsActivity commentDetailsActivity) {
        this.start = start;
        this.activity = commentDetailsActivity;
    }

    @Override
    public final void onLoadMore() {
        Ref.IntRef start = this.start;
        CommentDetailsActivity activity = this.activity;
        // The counter is incremented before the request, so a counter holding 1 asks for page 2.
        start.element++;
        CommentReplyViewModel viewModel = activity.getCommentDetailsModel();
        FirstLevelBean comment = activity.firstLevelBean;
        String commentIdText;
        long commentId;
        if (comment != null && (commentIdText = comment.comment_id) != null) {
            // Long.parseLong throws NumberFormatException on a non-numeric id; a missing comment
            // or id sends 0 instead.
            commentId = Long.parseLong(commentIdText);
        } else {
            commentId = 0L;
        }
        viewModel.loadReplies(commentId, start.element, 10);
    }
}
