package app.home.card;

import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import app.util2.GsonHolder;
import app.novel.config.PrefStore;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;


import java.util.ArrayList;
import java.util.List;

public final class PreferenceAddCallback implements Observer {
    public final ArrayList cardItems;
    public final HomeCardFragment fragment;

    public PreferenceAddCallback(ArrayList cardItems, HomeCardFragment homeCardFragment) {
        this.cardItems = cardItems;
        this.fragment = homeCardFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ArrayList cardItems = this.cardItems;
        HomeCardFragment homeCardFragment = this.fragment;
        List list = (List) obj;
        int unsetCardType = HomeCardFragment.UNSET_CARD_TYPE;
        Intrinsics.checkNotNullParameter(cardItems, "$cardItems");
        Intrinsics.checkNotNullParameter(homeCardFragment, "");
        int size = ((ArrayList) cardItems).size();
        int index = 0;
        while (index < size) {
            Object item = ((ArrayList) cardItems).get(index);
            Intrinsics.checkNotNullExpressionValue(item, "cardItems[i]");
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
