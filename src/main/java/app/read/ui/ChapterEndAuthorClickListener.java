/*
 * Opens the comment screen for the book shown in a chapter-end comment view when its author entry
 * is tapped. Nothing happens while the view has no bookInfoBean. Otherwise it sets isToComment on
 * the view and starts CommentNewActivity with the book, its author user id and the current page's
 * values.
 */
package app.read.ui;

import android.content.Context;
import android.view.View;

import app.read.model.ChapterData;
import app.util.AppHelper;
import com.cylerix.android.novel.book.bookdetails.view.CommentNewActivity;
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

public final class ChapterEndAuthorClickListener implements View.OnClickListener {

    public final ReadChapterEndCommentView commentView;

    public ChapterEndAuthorClickListener(ReadChapterEndCommentView readChapterEndCommentView) {
        this.commentView = readChapterEndCommentView;
    }

    @Override
    public final void onClick(View view) {
        ReadChapterEndCommentView commentView = this.commentView;
        int defaultFlag = ReadChapterEndCommentView.DEFAULT_FLAG;
        BookInfoBean bookInfoBean = commentView.bookInfoBean;
        if (bookInfoBean != null) {
            commentView.isToComment = true;
            BookInfo bookInfo = AppHelper.toBookInfo(bookInfoBean);
            Context context = commentView.getContext();
            long authorUserId = bookInfo.author_user_id;
            ChapterData chapterData = commentView.txtPage;
            String chapterName = null;
            // The page's content string is passed as the chapter id. It and the chapter name both
            // fall back to empty strings when the page or the field is null, so the starter never
            // receives null text.
            String chapterId = chapterData != null ? chapterData.content : null;
            if (chapterId == null) {
                chapterId = "";
            }
            if (chapterData != null) {
                chapterName = chapterData.chapterName;
            }
            String name = chapterName != null ? chapterName : "";
            CommentNewActivity.Starter.INSTANCE.start(context, bookInfo, authorUserId, chapterId, name);
        }
    }
}
