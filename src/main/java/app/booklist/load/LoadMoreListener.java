/*
 * Handles a load-more event by asking the activity's presenter, cast to BookPagePresenter, for
 * another page from each source the activity has set: a home card, a tag, or a category.
 */
package app.booklist.load;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;

import app.novel.list.paging.BookPagePresenter;

public final class LoadMoreListener implements OnLoadMoreListener {

    public final BookListActivity activity;

    public LoadMoreListener(BookListActivity bookListActivity) {
        this.activity = bookListActivity;
    }

    @Override
    public final void onLoadMore() {
        BookPagePresenter bookPagePresenter;
        HomeCardItemInfo homeCardItemInfo = this.activity.cardInfo;
        // The three checks are independent rather than else-if, so when more than one source is
        // set, each one sends its own page request in turn.
        if (homeCardItemInfo != null) {
            BookPagePresenter presenter = (BookPagePresenter) this.activity.presenter;
            Integer num = homeCardItemInfo.cardId;
            bookPagePresenter = presenter;
            // The card request also passes the activity's current isTiledView flag.
            bookPagePresenter.loadCardPage(num, this.activity.isTiledView);
        }
        BookTagInfo bookTagInfo = this.activity.tagInfo;
        if (bookTagInfo != null) {
            BookPagePresenter mPresenter = (BookPagePresenter) this.activity.presenter;
            Long l = bookTagInfo.tag_id;
            bookPagePresenter = mPresenter;
            bookPagePresenter.loadTagPage(l);
        }
        // A categoryId of 0 counts as unset and skips the category request.
        if (this.activity.categoryId != 0) {
            BookPagePresenter mPresenter2 = (BookPagePresenter) this.activity.presenter;
            int i2 = this.activity.categoryId;
            bookPagePresenter = mPresenter2;
            bookPagePresenter.loadCategoryPage(i2);
        }
    }
}
