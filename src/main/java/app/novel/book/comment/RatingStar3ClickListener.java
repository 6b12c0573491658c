/*
 * Sets the comment dialog to a three-star rating; notifies ratingListener, which must be non-null,
 * before storing 3 and redrawing the stars.
 */
package app.novel.book.comment;

import android.view.View;

public class RatingStar3ClickListener implements View.OnClickListener {
    public final CommentInputDialog dialog;

    public RatingStar3ClickListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.ratingListener.onRatingChanged(3);

        this.dialog.rating = 3;
        this.dialog.setRatingLevel(3);
    }
}
