/*
 * Loads the next page of reviews for the person-center activity's user when its list reaches the
 * end.
 */
package app.novel.book.comment;

import com.cylerix.android.novel.book.bookdetails.view.BookPersonCenterActivity;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.novel.detail.presenter.ReviewPresenter;
import kotlin.jvm.internal.Ref;

public final class PersonCenterLoadMoreListener implements OnLoadMoreListener {
    public final Ref.IntRef start;
    public final BookPersonCenterActivity activity;

    public PersonCenterLoadMoreListener(Ref.IntRef start, BookPersonCenterActivity activity) {
        this.start = start;
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        Ref.IntRef startRef = this.start;
        BookPersonCenterActivity personCenter = this.activity;
        // The shared page counter is raised before the call, so a counter at 1 requests page 2,
        // with ten reviews per page.
        startRef.element++;
        ((ReviewPresenter)personCenter.presenter).requestReviews(startRef.element, 10, personCenter.userId);
    }
}
