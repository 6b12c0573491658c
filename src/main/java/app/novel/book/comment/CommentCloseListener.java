/*
 * Click handler that closes the comment screen by finishing its activity, returning the user to
 * the previous screen on the back stack.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.CommentNewActivity;

public final class CommentCloseListener implements View.OnClickListener {
    public final CommentNewActivity activity;

    public CommentCloseListener(CommentNewActivity commentNewActivity) {
        this.activity = commentNewActivity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }
}
