package app.home.card;

import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import d.s.w;
import j.l.b.i_2;
import j.l.b.q;

import java.util.ArrayList;

public final class PreferenceDeleteCallback implements w {
    public final q cardItems;
    public final HomeCardFragment fragment;

    public PreferenceDeleteCallback(q cardItems, HomeCardFragment homeCardFragment) {
        this.cardItems = cardItems;
        this.fragment = homeCardFragment;
    }

    @Override
    public final void J0(Object obj) {
        q cardItems = this.cardItems;
        HomeCardFragment homeCardFragment = this.fragment;
        String str = (String) obj;
        int unsetCardType = HomeCardFragment.UNSET_CARD_TYPE;
        i_2.f(cardItems, "$cardItems");
        i_2.f(homeCardFragment, "");
        int index = 0;
        if (str.equals("PREFERNCE_SETTING_DELETE")) {
            int size = ((ArrayList) cardItems.s).size();
            while (index < size) {
                Object item = ((ArrayList) cardItems.s).get(index);
                i_2.e(item, "cardItems[i]");
                HomeCardItemInfo homeCardItemInfo = (HomeCardItemInfo) item;
                // Drop the books of the preference card
                if (homeCardItemInfo.cardType == 2 && homeCardItemInfo.cardStyle == 8) {
                    homeCardItemInfo.bookInfoExtra = null;
                    homeCardFragment.refreshAdapter();
                    return;
                }
                index++;
            }
        } else if (str.equals("PREFERNCE_SETTING_ADD")) {
            homeCardFragment.refreshAdapter();
        }
    }
}
