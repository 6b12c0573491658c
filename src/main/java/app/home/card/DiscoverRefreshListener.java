package app.home.card;

import app.discover.cache.CardPagePresenter;
import com.cylerix.android.novelcore.home.entity.HomeCardInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnRefreshListener;
import j.l.b.i_2;

public final class DiscoverRefreshListener implements OnRefreshListener {
    public final HomeCardFragment fragment;

    public DiscoverRefreshListener(HomeCardFragment homeCardFragment) {
        this.fragment = homeCardFragment;
    }

    @Override
    public final void onRefresh() {
        HomeCardFragment homeCardFragment = this.fragment;
        int unsetCardType = HomeCardFragment.UNSET_CARD_TYPE;
        i_2.f(homeCardFragment, "");
        HomeCardFragment.ScrollCallback scrollCallback = homeCardFragment.scrollCallback;
        if (scrollCallback != null) {
            scrollCallback.onReset();
        }
        CardPagePresenter cardPagePresenter = (CardPagePresenter) homeCardFragment.presenter;
        HomeCardInfo homeCardInfo = homeCardFragment.homeCardInfo;
        i_2.c(homeCardInfo);
        cardPagePresenter.loadPage(homeCardInfo.pageId, false, homeCardFragment.position);
    }
}
