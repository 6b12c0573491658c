/*
 * Sets the comment dialog's rating to 4 on tap, telling the rating listener first, then storing
 * the value and updating the shown rating level.
 */
package app.novel.book.comment;

import android.view.View;

public class StatusTabClickListener implements View.OnClickListener {
    public final CommentInputDialog owner;

    public StatusTabClickListener(CommentInputDialog commentInputDialog) {
        this.owner = commentInputDialog;
    }

    @Override
    public void onClick(View v) {
        owner.ratingListener.onRatingChanged(4);
        owner.rating = 4;
        owner.setRatingLevel(4);
    }
}
