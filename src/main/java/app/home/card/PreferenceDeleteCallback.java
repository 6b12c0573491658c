/*
 * Observes keyword strings and updates the fragment's card list. "PREFERNCE_SETTING_DELETE" clears
 * the books of the first card with cardType 2 and cardStyle 8. "PREFERNCE_SETTING_ADD" only
 * refreshes the adapter. Any other string is ignored.
 */
package app.home.card;

import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

public final class PreferenceDeleteCallback implements Observer {
    public final Ref.ObjectRef cardItems;
    public final HomeCardFragment fragment;

    public PreferenceDeleteCallback(Ref.ObjectRef cardItems, HomeCardFragment homeCardFragment) {
        this.cardItems = cardItems;
        this.fragment = homeCardFragment;
    }

    /** HomeCardFragment hands the list itself; it is held the way the listener reads it. */
    public PreferenceDeleteCallback(ArrayList cardItems, HomeCardFragment homeCardFragment) {
        // Wraps the given list in a fresh ObjectRef, because onChanged reads the list through the
        // ref's element.
        this(new Ref.ObjectRef(), homeCardFragment);
        this.cardItems.element = cardItems;
    }

    @Override
    public final void onChanged(Object obj) {
        Ref.ObjectRef cardItems = this.cardItems;
        HomeCardFragment homeCardFragment = this.fragment;
        String str = (String) obj;
        int unsetCardType = HomeCardFragment.UNSET_CARD_TYPE;
        Intrinsics.checkNotNullParameter(cardItems, "$cardItems");
        Intrinsics.checkNotNullParameter(homeCardFragment, "");
        int index = 0;
        // A null keyword throws NullPointerException at this equals call.
        if (str.equals("PREFERNCE_SETTING_DELETE")) {
            // The size is read once, so the list must not change length during the loop.
            int size = ((ArrayList) cardItems.element).size();
            while (index < size) {
                Object item = ((ArrayList) cardItems.element).get(index);
                Intrinsics.checkNotNullExpressionValue(item, "cardItems[i]");
                HomeCardItemInfo homeCardItemInfo = (HomeCardItemInfo) item;
                // Drop the books of the preference card
                if (homeCardItemInfo.cardType == 2 && homeCardItemInfo.cardStyle == 8) {
                    // Only the first matching card is cleared; when none matches, a delete keyword
                    // refreshes nothing.
                    homeCardItemInfo.bookInfoExtra = null;
                    homeCardFragment.refreshAdapter();
                    return;
                }
                index++;
            }
        } else if (str.equals("PREFERNCE_SETTING_ADD")) {
            // An add keyword changes no card data and only refreshes the adapter.
            homeCardFragment.refreshAdapter();
        }
    }
}
