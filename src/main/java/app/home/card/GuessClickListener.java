/*
 * Opens the step-by-step preference screen from a tiled card. Before that it logs a guess-click
 * event and reports a card click flagged true.
 */
package app.home.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.pelbenor.StepsActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import app.analytics.AgentHelper;
import kotlin.jvm.internal.Intrinsics;

public final class GuessClickListener implements View.OnClickListener {
    public final NovelTiledCardView cardView;

    public GuessClickListener(NovelTiledCardView novelTiledCardView) {
        this.cardView = novelTiledCardView;
    }

    @Override
    public final void onClick(View view) {
        NovelTiledCardView novelCardView = this.cardView;
        int zeroIndex = NovelTiledCardView.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(novelCardView, "");
        AgentHelper.getInstance().logSimpleEvent("discover_last_guess_click");
        HomeCardItemInfo itemInfo = novelCardView.cardInfo;
        // Throws NullPointerException when cardInfo is null, so neither the report nor the screen
        // happens.
        Intrinsics.checkNotNull(itemInfo);
        novelCardView.reportCardClick(itemInfo, true);
        Context context = novelCardView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, StepsActivity.class);
        // Sets the boolean extra "from" to true; the activity is started from the card's context
        // with no extra flags.
        intent.putExtra("from", true);
        context.startActivity(intent);
    }
}
