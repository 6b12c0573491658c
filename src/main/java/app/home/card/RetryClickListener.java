/*
 * Click handler that retries loading similar books in the owning card view, using the book id the
 * card holds at click time.
 */
package app.home.card;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final SimilarBookCardView owner;

    @Override
    public final void onClick(View view) {
        SimilarBookCardView cardView = this.owner;
        cardView.loadSimilarBooks(cardView.currentBookId);
    }

    public RetryClickListener(SimilarBookCardView owner) {
        this.owner = owner;
    }
}
