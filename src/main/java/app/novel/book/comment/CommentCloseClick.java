/*
 * Click handler that closes the comment details screen by finishing the activity it holds; the
 * clicked view is ignored.
 */
package app.novel.book.comment;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.CommentDetailsActivity;

public final class CommentCloseClick implements View.OnClickListener {
    public final CommentDetailsActivity activity;

    public CommentCloseClick(CommentDetailsActivity commentDetailsActivity) {
        this.activity = commentDetailsActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
