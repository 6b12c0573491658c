/*
 * Toggles the like on the top comment shown in a chapter-end view. It does nothing while
 * firstLevelBean is null. Otherwise it parses the comment id and sends the opposite of the current
 * like state to CommentApi. LikeCallback is given the same new state.
 */
package app.read.ui;

import android.view.View;

import app.novel.core.comment.CommentApi;
import app.util.AppHelper;
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;

public final class CommentLikeClickListener implements View.OnClickListener {

    public final ReadChapterEndCommentView commentView;

    public CommentLikeClickListener(ReadChapterEndCommentView readChapterEndCommentView) {
        this.commentView = readChapterEndCommentView;
    }

    @Override
    public final void onClick(View view) {
        ReadChapterEndCommentView commentView = this.commentView;
        int defaultFlag = ReadChapterEndCommentView.DEFAULT_FLAG;
        if (commentView.firstLevelBean != null) {
            CommentApi commentApi = AppHelper.getSingleton().getCommentApi();
            FirstLevelBean firstLevelBean = commentView.firstLevelBean;
            long commentId = 0;
            if (firstLevelBean != null) {
                // A null or empty comment_id sends id 0. A non-numeric one makes parseLong throw
                // NumberFormatException.
                String commentIdText = firstLevelBean.comment_id;
                if (commentIdText != null && !commentIdText.isEmpty()) {
                    commentId = Long.parseLong(commentIdText);
                }
            }
            FirstLevelBean latestBean = commentView.firstLevelBean;
            boolean liked = latestBean != null && latestBean.is_like == 1;
            // XOR with 1 flips the state: an is_like of 1 sends 0, and any other is_like value
            // sends 1. The second id argument is always 0L here.
            commentApi.likeComment(commentId, 0L, (liked ? 1 : 0) ^ 1, new LikeCallback(commentView, (liked ? 1 : 0) ^ 1));
        }
    }
}
