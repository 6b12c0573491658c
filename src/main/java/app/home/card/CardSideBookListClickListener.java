/*
 * Starts the book list screen for a ranking grid after reporting a card click flagged true. Both
 * steps use the grid's info read at click time.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import kotlin.jvm.internal.Intrinsics;

public final class CardSideBookListClickListener implements View.OnClickListener {
    public final RankingGridView gridView;

    public CardSideBookListClickListener(RankingGridView rankingGridView) {
        this.gridView = rankingGridView;
    }

    @Override
    public final void onClick(View view) {
        RankingGridView rankingGridView = this.gridView;
        int defaultPosition = RankingGridView.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(rankingGridView, "");
        HomeCardItemInfo itemInfo = rankingGridView.cardInfo;
        // A null cardInfo throws NullPointerException here, so neither the report nor the launch
        // happens.
        Intrinsics.checkNotNull(itemInfo);
        rankingGridView.reportCardClick(itemInfo, true);
        Context context = rankingGridView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The field is read again after reporting, so the launch uses its value at that moment.
        HomeCardItemInfo launchInfo = rankingGridView.cardInfo;
        Intrinsics.checkNotNull(launchInfo);
        BookListActivity.BookListLauncher.startWithCardInfo(context, launchInfo);
    }
}
