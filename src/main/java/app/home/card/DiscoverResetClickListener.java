/*
 * Resets the user's stored reading preferences when the tiled card's reset control is tapped. It
 * logs the click and hides the refresh row. It then clears six PrefStore values and posts a delete
 * keyword on a shared LiveData.
 */
package app.home.card;

import android.view.View;
import android.widget.LinearLayout;

import com.cylerix.android.novel.free.R;
import app.analytics.AgentHelper;
import app.novel.config.PrefStore;
import kotlin.jvm.internal.Intrinsics;

public final class DiscoverResetClickListener implements View.OnClickListener {
    public final NovelTiledCardView cardView;

    public DiscoverResetClickListener(NovelTiledCardView novelTiledCardView) {
        this.cardView = novelTiledCardView;
    }

    @Override
    public final void onClick(View view) {
        NovelTiledCardView novelCardView = this.cardView;
        int zeroIndex = NovelTiledCardView.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(novelCardView, "");
        AgentHelper.getInstance().logSimpleEvent("discover_last_reset_click");
        LinearLayout linearLayout = (LinearLayout) novelCardView.findViewById(R.id.ll_refresh);
        // The value 8 is View.GONE.
        linearLayout.setVisibility(8);
        // Clear every stored preference answer
        PrefStore instance = PrefStore.getInstance();
        // Both flags are set back to false, and the four string entries are set to empty strings.
        instance.setHaveNeverPreference(novelCardView.getContext(), false);
        PrefStore instance2 = PrefStore.getInstance();
        instance2.setHaveChosenPreference(novelCardView.getContext(), false);
        PrefStore instance3 = PrefStore.getInstance();
        instance3.setPreferenceBookInfo(novelCardView.getContext(), "");
        PrefStore instance4 = PrefStore.getInstance();
        instance4.setStep1Result(novelCardView.getContext(), "");
        PrefStore instance5 = PrefStore.getInstance();
        instance5.setStep2Result(novelCardView.getContext(), "");
        PrefStore instance6 = PrefStore.getInstance();
        instance6.setStep3Result(novelCardView.getContext(), "");
        app.account.ui.AppHelper.Utils utils = app.account.ui.AppHelper.utils;
        // Posts the same string that PreferenceDeleteCallback matches to drop the preference
        // card's books; setValue needs the main thread, where click callbacks run.
        app.account.ui.AppHelper.keywordLiveData.setValue("PREFERNCE_SETTING_DELETE");
    }
}
