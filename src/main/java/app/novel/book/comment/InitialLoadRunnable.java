/*
 * Requests the first page of comments for the activity's book and chapter when run; page numbering
 * starts at 1 here, and load-more continues from a separate counter.
 */
package app.novel.book.comment;

import com.cylerix.android.novel.book.bookdetails.view.CommentNewActivity;
import app.novel.comment.reply.FirstLevelCommentViewModel;
import com.cylerix.android.novelcore.book.entity.BookInfo;

public final class InitialLoadRunnable implements Runnable {
    public final CommentNewActivity activity;

    public InitialLoadRunnable(CommentNewActivity commentNewActivity) {
        this.activity = commentNewActivity;
    }

    @Override
    public final void run() {
        CommentNewActivity activity = this.activity;
        FirstLevelCommentViewModel commentViewModel = activity.getCommentViewModel();
        BookInfo bookInfo = activity.bookInfo;
        // A missing book info sends a null book id.
        commentViewModel.loadComments(1, bookInfo != null ? Long.valueOf(bookInfo.book_id) : null, activity.chapterId);

    }
}
