/*
 * Starts the book list screen for a home novel card after reporting a card click flagged true.
 * Both steps use the card's info read at click time.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import kotlin.jvm.internal.Intrinsics;

public final class CardMoreBookListClickListener implements View.OnClickListener {
    public final HomeNovelCardView cardView;

    public CardMoreBookListClickListener(HomeNovelCardView homeNovelCardView) {
        this.cardView = homeNovelCardView;
    }

    @Override
    public final void onClick(View view) {
        HomeNovelCardView homeNovelCardView = this.cardView;
        int zeroIndex = HomeNovelCardView.ZERO_INDEX;
        Intrinsics.checkNotNullParameter(homeNovelCardView, "");
        HomeCardItemInfo itemInfo = homeNovelCardView.cardInfo;
        // A null cardInfo throws NullPointerException here, so neither the report nor the launch
        // happens.
        Intrinsics.checkNotNull(itemInfo);
        homeNovelCardView.reportCardClick(itemInfo, true);
        Context context = homeNovelCardView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The field is read again after reporting, so the launch uses its value at that moment.
        HomeCardItemInfo launchInfo = homeNovelCardView.cardInfo;
        Intrinsics.checkNotNull(launchInfo);
        BookListActivity.BookListLauncher.startWithCardInfo(context, launchInfo);
    }
}
