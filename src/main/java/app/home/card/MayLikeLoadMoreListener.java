package app.home.card;

import app.discover.cache.CardPageCallback;
import app.discover.cache.CardPagePresenter;
import app.util.AppHelper;
import com.cylerix.android.novelcore.home.entity.HomeCardInfo;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import app.novel.config.ApiConfig;
import core.data.BookRemoteSource;
import core.data.BookRequestCallback;
import app.novel.http.NovelHttpClient;
import j.l.b.i_2;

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
        i_2.f(homeCardFragment, "");
        if (homeCardFragment.isEndReached) {
            CardPagePresenter cardPagePresenter = (CardPagePresenter) homeCardFragment.presenter;
            Objects.requireNonNull(cardPagePresenter);
            BookRemoteSource bookSource = AppHelper.getRepository().getBookSource();
            CardPageCallback callback = new CardPageCallback(cardPagePresenter);
            Objects.requireNonNull(bookSource);
            String baseUrl = ApiConfig.baseUrl;
            HashMap<String, Object> params = new HashMap<>();
            NovelHttpClient.getInstance().request("/book/mayLike", params, new BookRequestCallback(bookSource, callback));
            return;
        }
        HomeCardInfo homeCardInfo = homeCardFragment.homeCardInfo;
        if (homeCardInfo != null) {
            int pageId = homeCardInfo.pageId;
            ((CardPagePresenter) homeCardFragment.presenter).requestPage(pageId, false, homeCardFragment.position);
        }
    }
}
