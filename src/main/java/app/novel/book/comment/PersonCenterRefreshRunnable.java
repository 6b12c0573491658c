/*
 * Reloads the first page of ten reviews for the person-center activity's user through its
 * presenter, which must be a ReviewPresenter or the cast throws ClassCastException.
 */
package app.novel.book.comment;

import com.cylerix.android.novel.book.bookdetails.view.BookPersonCenterActivity;

import app.novel.detail.presenter.ReviewPresenter;

public final class PersonCenterRefreshRunnable implements Runnable {
    public final BookPersonCenterActivity activity;

    public PersonCenterRefreshRunnable(BookPersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BookPersonCenterActivity personCenter = this.activity;
        ((ReviewPresenter)personCenter.presenter).requestReviews(1, 10, personCenter.userId);
    }
}
