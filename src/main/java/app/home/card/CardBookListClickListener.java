/*
 * Opens the full book list for an edit card. It logs a card click flagged true, then starts the
 * book list screen with the card's info. Both steps read cardInfo from the card at click time.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import kotlin.jvm.internal.Intrinsics;

public final class CardBookListClickListener implements View.OnClickListener {
    public final HomeNovelEditCardView cardView;

    public CardBookListClickListener(HomeNovelEditCardView homeNovelEditCardView) {
        this.cardView = homeNovelEditCardView;
    }

    @Override
    public final void onClick(View view) {
        HomeNovelEditCardView homeNovelEditCardView = this.cardView;
        int defaultValue = HomeNovelEditCardView.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(homeNovelEditCardView, "");
        // Tracking is called before any null check, so it receives whatever cardInfo holds, null
        // included.
        homeNovelEditCardView.trackCardClick(homeNovelEditCardView.cardInfo, true);
        Context context = homeNovelEditCardView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        HomeCardItemInfo homeCardItemInfo = homeNovelEditCardView.cardInfo;
        // Throws NullPointerException when the card has no info, so the book list screen never
        // starts without one.
        Intrinsics.checkNotNull(homeCardItemInfo);
        BookListActivity.BookListLauncher.startWithCardInfo(context, homeCardItemInfo);
    }
}
