/*
 * Opens the details screen for whichever book the edit card currently shows, tracking the same
 * card and book clicks as a banner tap. The start index is not captured at construction. It is
 * found by looking the current book up in the card's bookList at click time.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import app.analytics.AgentHelper;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BookBannerSelectClickListener implements View.OnClickListener {
    public final HomeNovelEditCardView cardView;

    public BookBannerSelectClickListener(HomeNovelEditCardView homeNovelEditCardView) {
        this.cardView = homeNovelEditCardView;
    }

    @Override
    public final void onClick(View view) {
        HomeNovelEditCardView homeNovelEditCardView = this.cardView;
        int defaultValue = HomeNovelEditCardView.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(homeNovelEditCardView, "");
        // With no current book, nothing happens, not even tracking.
        if (homeNovelEditCardView.currentBook != null) {
            homeNovelEditCardView.trackCardClick(homeNovelEditCardView.cardInfo, false);
            homeNovelEditCardView.trackBookClick(homeNovelEditCardView.cardInfo, homeNovelEditCardView.currentBook);
            AgentHelper.getInstance().logSimpleEvent("discover_jump_details");
            Context context = homeNovelEditCardView.getContext();
            HomeCardItemInfo homeCardItemInfo = homeNovelEditCardView.cardInfo;
            Integer num = null;
            String str = homeCardItemInfo != null ? homeCardItemInfo.cardName : null;
            List list = homeCardItemInfo != null ? homeCardItemInfo.bookItems : null;
            List list2 = homeNovelEditCardView.bookList;
            if (list2 != null) {
                BookInfo bookInfo = homeNovelEditCardView.currentBook;
                Intrinsics.checkNotNullParameter(list2, "<this>");
                // indexOf compares with equals and returns -1 when the book is absent; for
                // example, with list [A, B, C] and B current it returns 1.
                num = list2.indexOf(bookInfo);
            }
            // If bookList is null, num stays null and this check throws NullPointerException
            // before the details screen opens.
            Intrinsics.checkNotNull(num);
            NovelDetailsActivity.openFromCard(context, str, list, num);
        }
    }
}
