/*
 * Starts the book list screen for a grid card after logging a card click flagged true. The card's
 * info is read from the card at click time.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import kotlin.jvm.internal.Intrinsics;

public final class CardFooterBookListClickListener implements View.OnClickListener {
    public final HomeNovelGridCardView cardView;

    public CardFooterBookListClickListener(HomeNovelGridCardView homeNovelGridCardView) {
        this.cardView = homeNovelGridCardView;
    }

    @Override
    public final void onClick(View view) {
        HomeNovelGridCardView homeNovelGridCardView = this.cardView;
        int defaultValue = HomeNovelGridCardView.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(homeNovelGridCardView, "");
        HomeCardItemInfo itemInfo = homeNovelGridCardView.cardInfo;
        // cardInfo is checked before tracking; a null here throws NullPointerException and nothing
        // is logged.
        Intrinsics.checkNotNull(itemInfo);
        homeNovelGridCardView.trackCardClick(itemInfo, true);
        Context context = homeNovelGridCardView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The field is read a second time, so the launch uses whatever cardInfo holds after
        // tracking returns; a null there throws as well.
        HomeCardItemInfo launchInfo = homeNovelGridCardView.cardInfo;
        Intrinsics.checkNotNull(launchInfo);
        BookListActivity.BookListLauncher.startWithCardInfo(context, launchInfo);
    }
}
