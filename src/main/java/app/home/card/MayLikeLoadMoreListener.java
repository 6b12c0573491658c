/*
 * Loads more items for a card fragment's list. When the fragment's isEndReached flag is set, it
 * requests "/book/mayLike" through NovelHttpClient. The result goes to a CardPageCallback bound to
 * the fragment's presenter. Otherwise it asks the presenter for the next part of the fragment's
 * own page.
 */
package app.home.card;

import app.discover.cache.CardPageCallback;
import app.discover.cache.CardPagePresenter;
import app.util.AppHelper;
import com.cylerix.android.novelcore.home.entity.HomeCardInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import app.novel.config.ApiConfig;
import g.g.a.e.request.ListResultHandlerC;
import g.g.a.e.request.RequestBaseA;
import app.novel.http.NovelHttpClient;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Objects;

public final class MayLikeLoadMoreListener implements OnLoadMoreListener {
    public final HomeCardFragment fragment;

    public MayLikeLoadMoreListener(HomeCardFragment homeCardFragment) {
        this.fragment = homeCardFragment;
    }

    @Override
    public final void onLoadMore() {
        HomeCardFragment homeCardFragment = this.fragment;
        int unsetCardType = HomeCardFragment.UNSET_CARD_TYPE;
        Intrinsics.checkNotNullParameter(homeCardFragment, "");
        // The mayLike branch returns right after sending its request, so the page request below
        // runs only while isEndReached is false.
        if (homeCardFragment.isEndReached) {
            CardPagePresenter cardPagePresenter = (CardPagePresenter) homeCardFragment.presenter;
            // Throws NullPointerException if the fragment has no presenter, before any request is
            // made.
            Objects.requireNonNull(cardPagePresenter);
            RequestBaseA bookSource = AppHelper.getSingleton().getNovelApi();
            CardPageCallback callback = new CardPageCallback(cardPagePresenter);
            Objects.requireNonNull(bookSource);
            String baseUrl = ApiConfig.baseUrl;
            HashMap<String, Object> params = new HashMap<>();
            // The params map is empty, so the request carries no arguments.
            NovelHttpClient.getInstance().request("/book/mayLike", params, new ListResultHandlerC(bookSource, callback));
            return;
        }
        HomeCardInfo homeCardInfo = homeCardFragment.homeCardInfo;
        // Without homeCardInfo, no request is made.
        if (homeCardInfo != null) {
            int pageId = homeCardInfo.pageId;
            ((CardPagePresenter) homeCardFragment.presenter).requestPage(pageId, false, homeCardFragment.position);
        }
    }
}
