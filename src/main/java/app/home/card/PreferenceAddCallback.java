/*
 * Observes a list of books and attaches it to the fragment's preference card, which is the first
 * card item with cardType 2 and cardStyle 8. The same list is stored as JSON in PrefStore. The
 * adapter is refreshed afterwards whether or not such a card exists.
 */
package app.home.card;

import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import app.util2.GsonHolder;
import app.novel.config.PrefStore;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceAddCallback implements Observer {
    /**
     * A Kotlin ObjectRef whose element must be an ArrayList of HomeCardItemInfo, because onChanged
     * casts it that way.
     */
    public final Ref.ObjectRef cardItems;
    public final HomeCardFragment fragment;

    public PreferenceAddCallback(Ref.ObjectRef cardItems, HomeCardFragment homeCardFragment) {
        this.cardItems = cardItems;
        this.fragment = homeCardFragment;
    }

    /** HomeCardFragment hands the list itself; it is held the way the listener reads it. */
    public PreferenceAddCallback(ArrayList cardItems, HomeCardFragment homeCardFragment) {
        // Wraps the given list in a fresh ObjectRef so both constructors leave the same field
        // shape.
        this(new Ref.ObjectRef(), homeCardFragment);
        this.cardItems.element = cardItems;
    }

    @Override
    public final void onChanged(Object obj) {
        Ref.ObjectRef cardItems = this.cardItems;
        HomeCardFragment homeCardFragment = this.fragment;
        List list = (List) obj;
        int unsetCardType = HomeCardFragment.UNSET_CARD_TYPE;
        Intrinsics.checkNotNullParameter(cardItems, "$cardItems");
        Intrinsics.checkNotNullParameter(homeCardFragment, "");
        // The size is read once before the loop, so the list must not change length while it runs.
        int size = ((ArrayList) cardItems.element).size();
        int index = 0;
        while (index < size) {
            Object item = ((ArrayList) cardItems.element).get(index);
            Intrinsics.checkNotNullExpressionValue(item, "cardItems[i]");
            HomeCardItemInfo homeCardItemInfo = (HomeCardItemInfo) item;
            // Items that are not the preference card are skipped; for example, for items [type 1,
            // (2,8), (2,8)] only index 1 receives the books, and index 2 is never visited.
            if (homeCardItemInfo.cardType != 2 || homeCardItemInfo.cardStyle != 8) {
                index++;
            } else {
                // Put the books on the preference card and store them as JSON
                homeCardItemInfo.bookInfoExtra = list;
                PrefStore instance = PrefStore.getInstance();
                // PrefStore gets the JSON form of the same list the card now holds.
                instance.setPreferenceBookInfo(homeCardFragment.getContext(), GsonHolder.gson.toJson(list));
                homeCardFragment.refreshAdapter();
                return;
            }
        }
        // Reached only when no item matched; the adapter is still refreshed.
        homeCardFragment.refreshAdapter();
    }
}
