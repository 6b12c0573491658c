/*
 * A Runnable that shows a card fragment's page progress bar, then asks the presenter to load the
 * fragment's page.
 */
package app.home.card;

import android.widget.ProgressBar;

import app.discover.cache.CardPagePresenter;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.home.entity.HomeCardInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressShowTask implements Runnable {
    public final HomeCardFragment fragment;

    public ProgressShowTask(HomeCardFragment homeCardFragment) {
        this.fragment = homeCardFragment;
    }

    @Override
    public final void run() {
        HomeCardFragment homeCardFragment = this.fragment;
        int unsetCardType = HomeCardFragment.UNSET_CARD_TYPE;
        Intrinsics.checkNotNullParameter(homeCardFragment, "");
        ProgressBar progressBar = (ProgressBar) homeCardFragment.findCachedView(R.id.discoverPageProgress);
        // The value 0 is View.VISIBLE; the bar is shown before the load is requested.
        progressBar.setVisibility(0);
        CardPagePresenter cardPagePresenter = (CardPagePresenter) homeCardFragment.presenter;
        HomeCardInfo homeCardInfo = homeCardFragment.homeCardInfo;
        // Throws NullPointerException when homeCardInfo is null, after the bar has already been
        // made visible.
        Intrinsics.checkNotNull(homeCardInfo);
        // Uses the same arguments as pull-to-refresh: the page id, false and the fragment's
        // position.
        cardPagePresenter.loadPage(homeCardInfo.pageId, false, homeCardFragment.position);
    }
}
