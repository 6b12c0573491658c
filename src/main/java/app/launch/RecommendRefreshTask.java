/*
 * Runnable that asks the activity's recommendation view model to reload the recommended books; it
 * does nothing while the view model is unset.
 */
package app.launch;

import app.novel.bookpay.ReaderViewModel;

import com.cylerix.android.novel.home.SecondRecommendActivity;

public final class RecommendRefreshTask implements Runnable {
    public final SecondRecommendActivity activity;

    public RecommendRefreshTask(SecondRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ReaderViewModel viewModel = this.activity.recommendViewModel;
        if (viewModel != null) {
            viewModel.loadRecommend();
        }
    }
}
