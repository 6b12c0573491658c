/*
 * Reloads the activity's list from page 0 for exactly one source, chosen in the order card, then
 * tag, then category. For a card or tag source it resets the presenter's page index and checks
 * network availability first. With no network it shows a toast and calls showError on the
 * presenter's view instead of requesting. Otherwise it records the request start with
 * RequestTracker and loads the page. The category path resets the index and loads without those
 * checks, and a categoryId of 0 with no card or tag does nothing.
 */
package app.booklist.load;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

import app.device.util.DeviceUtils;
import app.novel.core.CoreModule;
import app.novel.list.paging.BookPagePresenter;
import app.request.RequestTracker;
import app.util.AppHelper;
import app.util2.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class RefreshRunnable implements Runnable {

    public final BookListActivity activity;

    public RefreshRunnable(BookListActivity bookListActivity) {
        this.activity = bookListActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeCardItemInfo homeCardItemInfo = this.activity.cardInfo;
        if (homeCardItemInfo != null) {
            BookPagePresenter presenter = (BookPagePresenter) this.activity.presenter;
            int cardId = homeCardItemInfo.cardId;
            boolean isTiledView = this.activity.isTiledView;
            // Resetting the index before the load makes the request start over from the first page
            // instead of continuing from the last one.
            presenter.setPageIndex(0);
            // getInstance() is called only for its non-null check; the network test itself reads
            // the static CoreModule.appContext.
            Objects.requireNonNull(CoreModule.getInstance());
            if (!DeviceUtils.isNetworkAvailable(CoreModule.appContext)) {
                ToastUtils.showResource(R.string.toast_network_error);
                // The view is held through a WeakReference; if the reference or its target is
                // null, only the toast is shown and no error state is set.
                WeakReference viewRef = presenter.view;
                if (viewRef != null) {
                    BookListView bookListView = (BookListView) viewRef.get();
                    if (bookListView != null) {
                        bookListView.showError(-1002);
                    }
                }
            } else {
                RequestTracker.INSTANCE.onRequestStart();
                presenter.loadCardPage(cardId, isTiledView);
            }
            // Returning here stops a tag or category that is also set from being refreshed after
            // the card.
            return;
        }
        BookTagInfo bookTagInfo = this.activity.tagInfo;
        if (bookTagInfo != null) {
            BookPagePresenter presenter = (BookPagePresenter) this.activity.presenter;
            long tagId = bookTagInfo.tag_id;
            presenter.setPageIndex(0);
            Objects.requireNonNull(CoreModule.getInstance());
            if (!DeviceUtils.isNetworkAvailable(CoreModule.appContext)) {
                ToastUtils.showResource(R.string.toast_network_error);
                WeakReference viewRef = presenter.view;
                if (viewRef != null) {
                    BookListView bookListView = (BookListView) viewRef.get();
                    if (bookListView != null) {
                        bookListView.showError(-1002);
                    }
                }
            } else {
                RequestTracker.INSTANCE.onRequestStart();
                presenter.loadTagPage(tagId);
            }
        } else if (this.activity.categoryId != 0) {
            ((BookPagePresenter) this.activity.presenter).setPageIndex(0);
            ((BookPagePresenter) this.activity.presenter).loadCategoryPage(this.activity.categoryId);
        }
    }
}
