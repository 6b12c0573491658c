/*
 * Sets the comment dialog to a two-star rating: the listener is told first, then the rating field
 * and star images follow.
 */
package app.novel.book.comment;

import android.view.View;

public class RatingStar2ClickListener implements View.OnClickListener {
    public final CommentInputDialog dialog;

    public RatingStar2ClickListener(CommentInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.ratingListener.onRatingChanged(2);

        this.dialog.rating = 2;
        this.dialog.setRatingLevel(2);
    }
}
