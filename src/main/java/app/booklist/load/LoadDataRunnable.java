/*
 * Starts loading recommendations for the held NewBookListActivity: it shows the progress dialog,
 * then calls loadRecommend on the presenter, which must be a RecommendPresenter or the cast
 * throws.
 */
package app.booklist.load;

import com.cylerix.android.novel.book.booklist.view.NewBookListActivity;

import app.recommend.presenter.RecommendPresenter;

public final class LoadDataRunnable implements Runnable {

    public final NewBookListActivity activity;

    public LoadDataRunnable(NewBookListActivity newBookListActivity) {
        this.activity = newBookListActivity;
    }

    @Override
    public final void run() {
        this.activity.showProgressDialog();
        ((RecommendPresenter) this.activity.presenter).loadRecommend();
    }
}
