/*
 * Opens comment details for a review row, passing a BookInfo built from only the review's book id,
 * with author id 0. When the review carries a book_comment, that object is passed on as is.
 * Otherwise a FirstLevelBean is put together from the review's own fields. Both paths log
 * userinf_comment_click before launching.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.CommentDetailsActivity;
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.PersonCenterReviewInfo;

import app.analytics.AgentHelper;

public class ReviewClickListener implements View.OnClickListener {
    public final ReviewListAdapter adapter;
    public final PersonCenterReviewInfo review;
    public ReviewClickListener(ReviewListAdapter adapter, PersonCenterReviewInfo review) {
        this.adapter = adapter;
        this.review = review;
    }
    @Override
    public void onClick(View view) {
        BookInfo book = new BookInfo();
        book.book_id = review.book_id;
        book.author_user_id = 0L;
        if (review.book_comment != null) {
            AgentHelper.getInstance().logSimpleEvent("userinf_comment_click");
            CommentDetailsActivity.launch(adapter.context, review.book_comment, book, 0L);
        } else {
            // Fallback when the review has no nested comment: the id, author, avatar, text, score,
            // time and counts are copied one by one from the review.
            FirstLevelBean comment = new FirstLevelBean();
            comment.comment_id = review.comment_id;
            comment.user_id = review.user_id;
            comment.nickname = review.nickname;
            comment.avatar = review.avatar;
            comment.content = review.content;
            comment.score = review.score;
            comment.create_time = review.create_time;
            comment.reply_count = review.reply_count;
            comment.like_count = review.like_count;
            AgentHelper.getInstance().logSimpleEvent("userinf_comment_click");
            CommentDetailsActivity.launch(adapter.context, comment, book, 0L);
        }
    }
}
