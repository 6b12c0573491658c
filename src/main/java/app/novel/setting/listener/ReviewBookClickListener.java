/*
 * Opens the novel details screen for the book a review belongs to, using the adapter's context.
 * ReviewListAdapter attaches it to the book area of each review row.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.PersonCenterReviewInfo;

public class ReviewBookClickListener implements View.OnClickListener {
    public final ReviewListAdapter adapter;
    public final PersonCenterReviewInfo review;
    public ReviewBookClickListener(ReviewListAdapter adapter, PersonCenterReviewInfo review) {
        this.adapter = adapter;
        this.review = review;
    }
    @Override
    public void onClick(View view) {
        NovelDetailsActivity.openById(adapter.context, review.book_id);
    }
}
