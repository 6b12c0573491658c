/*
 * Sets the comment dialog to a one-star rating when the first star is tapped.
 */
package app.novel.book.comment;

import android.view.View;

public class RatingStar1ClickListener implements View.OnClickListener {
    public final CommentInputDialog dialog;

    public RatingStar1ClickListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Called without a null check, so ratingListener must be set before any star tap.
        this.dialog.ratingListener.onRatingChanged(1);

        this.dialog.rating = 1;
        this.dialog.setRatingLevel(1);
    }
}
