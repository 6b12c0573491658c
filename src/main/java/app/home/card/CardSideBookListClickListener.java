package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import j.l.b.i_2;

public final class CardSideBookListClickListener implements View.OnClickListener {
    public final RankingGridView gridView;

    public CardSideBookListClickListener(RankingGridView rankingGridView) {
        this.gridView = rankingGridView;
    }

    @Override
    public final void onClick(View view) {
        RankingGridView rankingGridView = this.gridView;
        int defaultPosition = RankingGridView.DEFAULT_POSITION;
        i_2.f(rankingGridView, "");
        HomeCardItemInfo itemInfo = rankingGridView.cardInfo;
        i_2.c(itemInfo);
        rankingGridView.reportCardClick(itemInfo, true);
        Context context = rankingGridView.getContext();
        i_2.e(context, "context");
        HomeCardItemInfo launchInfo = rankingGridView.cardInfo;
        i_2.c(launchInfo);
        BookListActivity.BookListLauncher.startWithCardInfo(context, launchInfo);
    }
}
