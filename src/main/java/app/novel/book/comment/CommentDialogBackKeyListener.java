/*
 * Closes the comment input dialog on the first back-key event.
 */
package app.novel.book.comment;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class CommentDialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final CommentInputDialog dialog;

    public CommentDialogBackKeyListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 按返回键时关闭对话框
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Requiring a repeat count of 0 means a held key dismisses once, not on each repeat.
            this.dialog.dismiss();
        }
        // Returning false leaves the event unconsumed, so the dialog's default key handling still
        // runs.
        return false;
    }
}
