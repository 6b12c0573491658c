package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import j.l.b.i_2;

public final class CardFooterBookListClickListener implements View.OnClickListener {
    public final HomeNovelGridCardView cardView;

    public CardFooterBookListClickListener(HomeNovelGridCardView homeNovelGridCardView) {
        this.cardView = homeNovelGridCardView;
    }

    @Override
    public final void onClick(View view) {
        HomeNovelGridCardView homeNovelGridCardView = this.cardView;
        int defaultValue = HomeNovelGridCardView.DEFAULT_VALUE;
        i_2.f(homeNovelGridCardView, "");
        HomeCardItemInfo itemInfo = homeNovelGridCardView.cardInfo;
        i_2.c(itemInfo);
        homeNovelGridCardView.trackCardClick(itemInfo, true);
        Context context = homeNovelGridCardView.getContext();
        i_2.e(context, "context");
        HomeCardItemInfo launchInfo = homeNovelGridCardView.cardInfo;
        i_2.c(launchInfo);
        BookListActivity.BookListLauncher.startWithCardInfo(context, launchInfo);
    }
}
