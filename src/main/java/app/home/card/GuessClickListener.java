package app.home.card;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.pelbenor.StepsActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import app.analytics.AgentHelper;
import j.l.b.i_2;

public final class GuessClickListener implements View.OnClickListener {
    public final NovelTiledCardView cardView;

    public GuessClickListener(NovelTiledCardView novelTiledCardView) {
        this.cardView = novelTiledCardView;
    }

    @Override
    public final void onClick(View view) {
        NovelTiledCardView novelCardView = this.cardView;
        int zeroIndex = NovelTiledCardView.ZERO_INDEX;
        i_2.f(novelCardView, "");
        AgentHelper.getInstance().logSimpleEvent("discover_last_guess_click");
        HomeCardItemInfo itemInfo = novelCardView.cardInfo;
        i_2.c(itemInfo);
        novelCardView.reportCardClick(itemInfo, true);
        Context context = novelCardView.getContext();
        i_2.e(context, "context");
        i_2.f(context, "context");
        Intent intent = new Intent(context, StepsActivity.class);
        intent.putExtra("from", true);
        context.startActivity(intent);
    }
}
