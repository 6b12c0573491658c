/*
 * Click handler for a single-book home card. It reports the click for the card's item info, then
 * opens the book list screen built from that same item info.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;

public final class HomeCardClickListener implements View.OnClickListener {

    public final HomeSingleBookCard owner;

    @Override
    public final void onClick(View view) {
        HomeSingleBookCard card = this.owner;
        HomeCardItemInfo homeCardItemInfo = card.cardInfo;
        // The report runs before the launch, and cardInfo is read from the card separately for
        // each of the two calls.
        card.reportClick(homeCardItemInfo, true);
        Context context = card.getContext();
        HomeCardItemInfo homeCardItemInfo2 = card.cardInfo;
        BookListActivity.BookListLauncher.startWithCardInfo(context, homeCardItemInfo2);
    }

    public HomeCardClickListener(HomeSingleBookCard owner) {
        this.owner = owner;
    }
}
