/*
 * Click handler that opens a bottom report sheet for the comment shown on the details screen. It
 * builds a ReportDialog view from the book id and the parsed comment id and hosts it in a Dialog
 * styled BottomDialogStyle. The view receives that Dialog through setDialog so its options can
 * dismiss it, and the window is sized before showing.
 */
package app.novel.book.comment;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cylerix.android.novel.book.bookdetails.view.CommentDetailsActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.ui.dialog.BaseDialog;

public final class CommentReplyClick implements View.OnClickListener {
    public final CommentDetailsActivity activity;

    public CommentReplyClick(CommentDetailsActivity commentDetailsActivity) {
        this.activity = commentDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        CommentDetailsActivity activity = this.activity;
        int paddingLeft = activity.getResources().getDimensionPixelSize(R.dimen.dp_20);
        int paddingRight = activity.getResources().getDimensionPixelSize(R.dimen.dp_20);
        int paddingBottom = activity.getResources().getDimensionPixelSize(R.dimen.dp_13);
        BookInfo bookInfo = activity.bookInfo;
        long bookId = bookInfo != null ? bookInfo.book_id : 0L;
        FirstLevelBean comment = activity.firstLevelBean;
        String commentIdText;
        long commentId;
        // A missing comment or id falls back to 0, while a non-numeric id throws
        // NumberFormatException out of onClick.
        if (comment != null && (commentIdText = comment.comment_id) != null) {
            commentId = Long.parseLong(commentIdText);
        } else {
            commentId = 0L;
        }
        BaseDialog reportDialog = new ReportDialog(activity, bookId, commentId, -1L);
        Dialog dialog = new Dialog(activity, R.style.BottomDialogStyle);
        dialog.setContentView(reportDialog);
        reportDialog.setDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(paddingLeft, 0, paddingRight, paddingBottom);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // -1 is MATCH_PARENT, -2 is WRAP_CONTENT and 80 is Gravity.BOTTOM. The result is a
            // full-width, content-high sheet anchored to the bottom and inset by the dp_20 and
            // dp_13 padding.
            attributes.width = -1;
            attributes.height = -2;
            attributes.gravity = 80;
            window.setAttributes(attributes);
        }
        // The dialog is not shown once the activity is finishing, since its window is being torn
        // down.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
