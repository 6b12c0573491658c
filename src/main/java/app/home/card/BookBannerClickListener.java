/*
 * Opens the details screen for a banner book on an edit card. Before opening it, the listener
 * records a card click, a book click and a simple analytics event. The position captured at
 * construction is passed through as the starting index into the card's book list.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import app.analytics.AgentHelper;
import kotlin.jvm.internal.Intrinsics;

public final class BookBannerClickListener implements View.OnClickListener {
    public final HomeNovelEditCardView cardView;
    public final BookInfo bannerItem;
    public final int position;

    public BookBannerClickListener(HomeNovelEditCardView homeNovelEditCardView, BookInfo bookInfo, int position) {
        this.cardView = homeNovelEditCardView;
        this.bannerItem = bookInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        HomeNovelEditCardView homeNovelEditCardView = this.cardView;
        BookInfo bookInfo = this.bannerItem;
        int position = this.position;
        Intrinsics.checkNotNullParameter(homeNovelEditCardView, "");
        Intrinsics.checkNotNullParameter(bookInfo, "$bannerItem");
        // The card click is logged with false here, while the list-opening listeners in this
        // package pass true.
        homeNovelEditCardView.trackCardClick(homeNovelEditCardView.cardInfo, false);
        homeNovelEditCardView.trackBookClick(homeNovelEditCardView.cardInfo, bookInfo);
        AgentHelper.getInstance().logSimpleEvent("discover_jump_details");
        Context context = homeNovelEditCardView.getContext();
        HomeCardItemInfo homeCardItemInfo = homeNovelEditCardView.cardInfo;
        // When the card has no cardInfo, the name and the book list are both passed as null, but
        // the position is still sent.
        NovelDetailsActivity.openFromCard(context, homeCardItemInfo != null ? homeCardItemInfo.cardName : null, homeCardItemInfo != null ? homeCardItemInfo.bookItems : null, position);
    }
}
