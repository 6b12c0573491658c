/*
 * Responds to pull-to-refresh on a card fragment. It first resets the fragment's scroll callback,
 * then asks the presenter to reload the fragment's page.
 */
package app.home.card;

import app.discover.cache.CardPagePresenter;
import com.cylerix.android.novelcore.home.entity.HomeCardInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;

public final class DiscoverRefreshListener implements OnRefreshListener {
    public final HomeCardFragment fragment;

    public DiscoverRefreshListener(HomeCardFragment homeCardFragment) {
        this.fragment = homeCardFragment;
    }

    @Override
    public final void onRefresh() {
        HomeCardFragment homeCardFragment = this.fragment;
        int unsetCardType = HomeCardFragment.UNSET_CARD_TYPE;
        Intrinsics.checkNotNullParameter(homeCardFragment, "");
        HomeCardFragment.ScrollCallback scrollCallback = homeCardFragment.scrollCallback;
        if (scrollCallback != null) {
            // The reset runs before the load is requested, and is skipped when no callback is set.
            scrollCallback.onReset();
        }
        CardPagePresenter cardPagePresenter = (CardPagePresenter) homeCardFragment.presenter;
        HomeCardInfo homeCardInfo = homeCardFragment.homeCardInfo;
        // Throws NullPointerException when the fragment has no homeCardInfo, so no load is
        // requested.
        Intrinsics.checkNotNull(homeCardInfo);
        // Passes the page id, false and the fragment's position to the presenter.
        cardPagePresenter.loadPage(homeCardInfo.pageId, false, homeCardFragment.position);
    }
}
