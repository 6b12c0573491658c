/*
 * Fetches the next page of comments when the list asks for more. The page counter is a shared
 * mutable reference that is incremented before the request, so it keeps the last requested page;
 * e.g. if it holds 1, the first load-more requests page 2 and leaves 2 behind.
 */
package app.novel.book.comment;

import com.cylerix.android.novel.book.bookdetails.view.CommentNewActivity;
import app.novel.comment.reply.FirstLevelCommentViewModel;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import kotlin.jvm.internal.Ref;

public final class CommentLoadMoreListener2 implements OnLoadMoreListener {
    public final Ref.IntRef start;
    public final CommentNewActivity activity;

    public CommentLoadMoreListener2(Ref.IntRef intRef, CommentNewActivity activity) {
        this.start = intRef;
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        Ref.IntRef start = this.start;
        start.element++;
        CommentNewActivity activity = this.activity;
        FirstLevelCommentViewModel commentViewModel = activity.getCommentViewModel();
        int i = start.element;
        BookInfo bookInfo = activity.bookInfo;
        // Without book info a null book id is sent; the chapter id is passed as it is.
        commentViewModel.loadComments(i, bookInfo != null ? Long.valueOf(bookInfo.book_id) : null, activity.chapterId);

    }
}
