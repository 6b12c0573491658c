package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import j.l.b.i_2;

public final class CardBookListClickListener implements View.OnClickListener {
    public final HomeNovelEditCardView cardView;

    public CardBookListClickListener(HomeNovelEditCardView homeNovelEditCardView) {
        this.cardView = homeNovelEditCardView;
    }

    @Override
    public final void onClick(View view) {
        HomeNovelEditCardView homeNovelEditCardView = this.cardView;
        int defaultValue = HomeNovelEditCardView.DEFAULT_VALUE;
        i_2.f(homeNovelEditCardView, "");
        homeNovelEditCardView.trackCardClick(homeNovelEditCardView.cardInfo, true);
        Context context = homeNovelEditCardView.getContext();
        i_2.e(context, "context");
        HomeCardItemInfo homeCardItemInfo = homeNovelEditCardView.cardInfo;
        i_2.c(homeCardItemInfo);
        BookListActivity.BookListLauncher.startWithCardInfo(context, homeCardItemInfo);
    }
}
