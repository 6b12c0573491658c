/*
 * Opens the comment input dialog from a chapter-end comment view. Each tap discards any existing
 * CommentInputDialog and builds a new one. Its CommentCallback is bound to this tap's book id and
 * page content. The dialog is then shown with the view's saved comment text and current value. The
 * dialog lives in the view's commentHelper field, which this listener replaces each time.
 */
package app.read.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.analytics.AgentHelper;
import app.novel.book.comment.CommentInputDialog;
import app.read.model.ChapterData;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;

public final class ChapterEndCommentClickListener implements View.OnClickListener {

    public final ReadChapterEndCommentView commentView;

    public ChapterEndCommentClickListener(ReadChapterEndCommentView readChapterEndCommentView) {
        this.commentView = readChapterEndCommentView;
    }

    @Override
    public final void onClick(View view) {
        ReadChapterEndCommentView commentView = this.commentView;
        int defaultFlag = ReadChapterEndCommentView.DEFAULT_FLAG;
        AgentHelper.getInstance().logSimpleEvent("comment_chapend_click");
        Context context = commentView.getContext();
        BookInfoBean bookInfoBean = commentView.bookInfoBean;
        // bookId becomes the text of the bean's id, or "0" when the view has no bean.
        String bookId = String.valueOf(bookInfoBean != null ? Long.valueOf(bookInfoBean.bookId) : 0L);
        ChapterData chapterData = commentView.txtPage;
        String content = chapterData != null ? chapterData.content : null;
        if (content == null) {
            content = "";
        }
        // An old dialog is dismissed if it is showing, then cancelled and dropped. This keeps the
        // callback below from holding a book id or content taken from an earlier tap.
        Dialog dialog = commentView.commentHelper;
        if (dialog != null) {
            Boolean showing = dialog.isShowing();
            if (showing.booleanValue()) {
                CommentInputDialog commentInputDialog = commentView.commentHelper;
                if (commentInputDialog != null) {
                    commentInputDialog.dismiss();
                }
            }
            Dialog currentDialog = commentView.commentHelper;
            if (currentDialog != null) {
                currentDialog.cancel();
            }
            commentView.commentHelper = null;
        }
        // After the block above this is always null, so a fresh dialog is created on every tap.
        if (commentView.commentHelper == null) {
            commentView.commentHelper = new CommentInputDialog(context, R.style.dialog);
            CommentInputDialog newDialog = commentView.commentHelper;
            if (newDialog != null) {
                newDialog.ratingListener = new CommentCallback(commentView, bookId, content);
            }
        }
        String commentText = commentView.comment;
        int current = commentView.current;
        CommentInputDialog inputDialog = commentView.commentHelper;
        if (inputDialog != null) {
            // The dialog opens prefilled with the view's comment text and its current value.
            inputDialog.showWithText(commentText, current);
        }
    }
}
