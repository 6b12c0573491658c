/*
 * Opens the details screen for the one book held by a more-novel card, then records a click
 * exposure and a simple analytics event.
 */
package app.home.card;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import app.analytics.AgentHelper;
import app.analytics.event.BookExposureEvent;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BookItemClickListener2 implements View.OnClickListener {
    public final MoreNovelCardView cardView;

    public BookItemClickListener2(MoreNovelCardView moreNovelCardView) {
        this.cardView = moreNovelCardView;
    }

    @Override
    public final void onClick(View view) {
        MoreNovelCardView moreNovelCardView = this.cardView;
        int defaultIndex = MoreNovelCardView.defaultIndex;
        Intrinsics.checkNotNullParameter(moreNovelCardView, "");
        BookInfo bookInfo = moreNovelCardView.bookInfo;
        // When the card holds no book, the click is ignored entirely.
        if (bookInfo != null) {
            // The details screen takes a list, so the book is wrapped in a one-element list and
            // opened at index 0.
            ArrayList<BookInfo> arrayList = new ArrayList<>();
            arrayList.add(bookInfo);
            NovelDetailsActivity.openFromList(moreNovelCardView.getContext(), arrayList, 0);
            BookInfo bookInfo2 = moreNovelCardView.bookInfo;
            if (bookInfo2 != null) {
                // Records the click with the book id, the "home_" source string, 0L and the book's
                // recommend type.
                BookExposureEvent.recordClick(bookInfo2.book_id, "home_", 0L, bookInfo2.recommend_type);
            }
            AgentHelper.getInstance().logSimpleEvent("discover_jump_details");
        }
    }
}
