/*
 * Sets the comment dialog's rating to 5 when tapped; the rating listener is told first, then the
 * stored rating and the shown level are updated.
 */
package app.novel.book.comment;

import android.view.View;

public class ScoreTabClickListener implements View.OnClickListener {
    public final CommentInputDialog owner;

    public ScoreTabClickListener(CommentInputDialog commentInputDialog) {
        this.owner = commentInputDialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.ratingListener.onRatingChanged(5);
        CommentInputDialog owner = this.owner;
        owner.rating = 5;
        owner.setRatingLevel(5);
    }
}
