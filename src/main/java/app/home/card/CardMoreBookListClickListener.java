package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import j.l.b.i_2;

public final class CardMoreBookListClickListener implements View.OnClickListener {
    public final HomeNovelCardView cardView;

    public CardMoreBookListClickListener(HomeNovelCardView homeNovelCardView) {
        this.cardView = homeNovelCardView;
    }

    @Override
    public final void onClick(View view) {
        HomeNovelCardView homeNovelCardView = this.cardView;
        int zeroIndex = HomeNovelCardView.ZERO_INDEX;
        i_2.f(homeNovelCardView, "");
        HomeCardItemInfo itemInfo = homeNovelCardView.cardInfo;
        i_2.c(itemInfo);
        homeNovelCardView.reportCardClick(itemInfo, true);
        Context context = homeNovelCardView.getContext();
        i_2.e(context, "context");
        HomeCardItemInfo launchInfo = homeNovelCardView.cardInfo;
        i_2.c(launchInfo);
        BookListActivity.BookListLauncher.startWithCardInfo(context, launchInfo);
    }
}
