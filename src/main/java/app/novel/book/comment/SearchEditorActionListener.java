/*
 * Handles editor actions from the input field of a CommentInputDialog and closes the dialog on
 * completion when the text is acceptable.
 */
package app.novel.book.comment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final CommentInputDialog dialog;

    public SearchEditorActionListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (actionId) {
            // Closes the dialog but returns false, so the action is not consumed.
            case KeyEvent.KEYCODE_BACK:
                dialog.dismiss();
                return false;
            case EditorInfo.IME_ACTION_DONE:
            case KeyEvent.KEYCODE_ENTER:
                // Example: with maxLength 500, text of 1 to 500 characters hides the keyboard and
                // closes the dialog, while empty or 600-character text leaves it open.
                if (dialog.inputField.getText().length() <= dialog.maxLength) {
                    // 隐藏软键盘
                    if (dialog.inputField.getText().length() > 0) {
                        dialog.inputMethodManager.hideSoftInputFromWindow(dialog.inputField.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                }
                // Returns true even when nothing was closed, so the field does not also run its
                // default action.
                return true;
            default:
                return false;
        }
    }
}
