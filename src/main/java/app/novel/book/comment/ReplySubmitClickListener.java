/*
 * Checks the text and rating typed into a CommentInputDialog, hands them to the dialog's rating
 * listener, then clears and dismisses the dialog. The rating is doubled on submit, so a rating of
 * 3 is passed on as 6.0.
 */
package app.novel.book.comment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cylerix.android.novel.free.R;

import app.util2.ToastUtils;

public class ReplySubmitClickListener implements View.OnClickListener {
    public final CommentInputDialog dialog;

    public ReplySubmitClickListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String inputContent = dialog.inputField.getText().toString().trim();
        // Text longer than maxLength is dropped without any toast, and the dialog stays open.
        if (inputContent.length() > dialog.maxLength) {
            return;
        }
        // Text shorter than dialog.starCount characters, after trimming, shows a toast and is not
        // submitted.
        if (inputContent.length() < dialog.starCount) {
            ToastUtils.showText(dialog.context.getResources().getString(R.string.reviews_toast_seriously), 1);
            return;
        }
        float ratingVal = dialog.rating * 2.0f;

        // A zero rating blocks submission only when inputEnabled is false; when it is true, a
        // rating of 0 is submitted as 0.0.
        if (dialog.rating == 0 && !dialog.inputEnabled) {
            ToastUtils.showText(dialog.context.getResources().getString(R.string.reviews_toast_score), 1);
            return;
        }
        dialog.ratingListener.onSubmit(inputContent, ratingVal);
        dialog.inputMethodManager.showSoftInput(dialog.inputField, InputMethodManager.SHOW_FORCED);
        dialog.inputMethodManager.hideSoftInputFromWindow(dialog.inputField.getWindowToken(), 0);
        dialog.inputField.setText("");
        // The rating is reset so the dialog starts unrated the next time it is used.
        dialog.rating = 0;
        dialog.dismiss();
        dialog.inputField.setText(null);
    }
}
