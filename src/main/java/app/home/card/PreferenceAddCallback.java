package app.home.card;

import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import app.util2.GsonHolder;
import app.novel.config.PrefStore;
import d.s.w;
import j.l.b.i_2;
import j.l.b.q;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceAddCallback implements w {
    public final q cardItems;
    public final HomeCardFragment fragment;

    public PreferenceAddCallback(q cardItems, HomeCardFragment homeCardFragment) {
        this.cardItems = cardItems;
        this.fragment = homeCardFragment;
    }

    @Override
    public final void J0(Object obj) {
        q cardItems = this.cardItems;
        HomeCardFragment homeCardFragment = this.fragment;
        List list = (List) obj;
        int unsetCardType = HomeCardFragment.UNSET_CARD_TYPE;
        i_2.f(cardItems, "$cardItems");
        i_2.f(homeCardFragment, "");
        int size = ((ArrayList) cardItems.s).size();
        int index = 0;
        while (index < size) {
            Object item = ((ArrayList) cardItems.s).get(index);
            i_2.e(item, "cardItems[i]");
            HomeCardItemInfo homeCardItemInfo = (HomeCardItemInfo) item;
            if (homeCardItemInfo.cardType != 2 || homeCardItemInfo.cardStyle != 8) {
                index++;
            } else {
                // Put the books on the preference card and store them as JSON
                homeCardItemInfo.bookInfoExtra = list;
                PrefStore instance = PrefStore.getInstance();
                instance.setPreferenceBookInfo(homeCardFragment.getContext(), GsonHolder.gson.toJson(list));
                homeCardFragment.refreshAdapter();
                return;
            }
        }
        homeCardFragment.refreshAdapter();
    }
}
