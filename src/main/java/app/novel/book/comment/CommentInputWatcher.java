/*
 * Keeps the comment input dialog's character counter in step with its text field, and after each
 * edit forwards the new text to the dialog's rating listener.
 */
package app.novel.book.comment;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

public class CommentInputWatcher implements TextWatcher {
    public final CommentInputDialog owner;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        CommentInputDialog commentInputDialog = owner;
        String text = owner.inputField.getText().toString();
        Objects.requireNonNull(commentInputDialog);

        // The counter reads "length/max"; e.g. 12 typed characters with a limit of 500 show
        // "12/500".
        owner.hintText.setText(s.length() + "/" + owner.maxLength);
        //回调监听
        owner.ratingListener.onTextChanged(owner.inputField.getText().toString());
    }

    public CommentInputWatcher(CommentInputDialog commentInputDialog) {
        this.owner = commentInputDialog;
    }
}
