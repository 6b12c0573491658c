/*
 * Starts the book list screen for a horizontal novel card after reporting a card click flagged
 * true. Both steps use the card's info as read at click time.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import kotlin.jvm.internal.Intrinsics;

public final class CardHeaderBookListClickListener implements View.OnClickListener {
    public final HorizontalNovelCardView cardView;

    public CardHeaderBookListClickListener(HorizontalNovelCardView horizontalNovelCardView) {
        this.cardView = horizontalNovelCardView;
    }

    @Override
    public final void onClick(View view) {
        HorizontalNovelCardView horizontalNovelCardView = this.cardView;
        int initialIndex = HorizontalNovelCardView.initialIndex;
        Intrinsics.checkNotNullParameter(horizontalNovelCardView, "");
        HomeCardItemInfo cardInfo = horizontalNovelCardView.cardInfo;
        // A null cardInfo throws NullPointerException here, before anything is reported.
        Intrinsics.checkNotNull(cardInfo);
        horizontalNovelCardView.reportCardClick(cardInfo, true);
        Context context = horizontalNovelCardView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // cardInfo is read again after reporting, and that second value is the one handed to the
        // book list screen.
        HomeCardItemInfo launchInfo = horizontalNovelCardView.cardInfo;
        Intrinsics.checkNotNull(launchInfo);
        BookListActivity.BookListLauncher.startWithCardInfo(context, launchInfo);
    }
}
