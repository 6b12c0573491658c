/*
 * A Runnable that reloads a discover fragment's page list by calling loadPageList(false) on its
 * presenter.
 */
package app.home.card;

import app.discover.cache.PageListPresenter;
import app.base.BaseMvpFragment;
import kotlin.jvm.internal.Intrinsics;

public final class CardRefreshTask implements Runnable {
    public final DiscoverFragment fragment;

    public CardRefreshTask(DiscoverFragment discoverFragment) {
        this.fragment = discoverFragment;
    }

    @Override
    public final void run() {
        // The presenter field comes from BaseMvpFragment and is cast, so the fragment's presenter
        // must be a PageListPresenter.
        BaseMvpFragment discoverFragment = this.fragment;
        DiscoverFragment defaultState = DiscoverFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(discoverFragment, "");
        ((PageListPresenter) discoverFragment.presenter).loadPageList(false);
    }
}
