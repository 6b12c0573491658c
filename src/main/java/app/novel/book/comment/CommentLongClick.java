/*
 * Long-press handler that opens a bottom report sheet for the current comment. The book id and the
 * parsed comment id (0 when missing) go into a ReportDialog view. That view is hosted in a
 * BottomDialogStyle Dialog and receives it through setDialog, and the window is sized and padded
 * before it is shown.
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

public final class CommentLongClick implements View.OnLongClickListener {
    public final CommentDetailsActivity activity;

    public CommentLongClick(CommentDetailsActivity commentDetailsActivity) {
        this.activity = commentDetailsActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        CommentDetailsActivity activity = this.activity;
        int paddingLeft = activity.getResources().getDimensionPixelSize(R.dimen.dp_20);
        int paddingRight = activity.getResources().getDimensionPixelSize(R.dimen.dp_20);
        int paddingBottom = activity.getResources().getDimensionPixelSize(R.dimen.dp_13);
        BookInfo bookInfo = activity.bookInfo;
        long bookId = bookInfo != null ? bookInfo.book_id : 0L;
        FirstLevelBean comment = activity.firstLevelBean;
        String commentIdText;
        long commentId;
        if (comment != null && (commentIdText = comment.comment_id) != null) {
            // A non-numeric comment_id makes NumberFormatException propagate out of the listener.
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
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 80 is Gravity.BOTTOM, so the sheet
            // spans the width and sits at the bottom, inset by the decor padding.
            attributes.width = -1;
            attributes.height = -2;
            attributes.gravity = 80;
            window.setAttributes(attributes);
        }
        // The dialog is skipped while the activity is finishing, where showing a window would
        // fail.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // Returning false tells Android the long click was not consumed.
        return false;
    }
}
