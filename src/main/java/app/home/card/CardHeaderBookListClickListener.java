package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import j.l.b.i_2;

public final class CardHeaderBookListClickListener implements View.OnClickListener {
    public final HorizontalNovelCardView cardView;

    public CardHeaderBookListClickListener(HorizontalNovelCardView horizontalNovelCardView) {
        this.cardView = horizontalNovelCardView;
    }

    @Override
    public final void onClick(View view) {
        HorizontalNovelCardView horizontalNovelCardView = this.cardView;
        int initialIndex = HorizontalNovelCardView.initialIndex;
        i_2.f(horizontalNovelCardView, "");
        HomeCardItemInfo cardInfo = horizontalNovelCardView.cardInfo;
        i_2.c(cardInfo);
        horizontalNovelCardView.reportCardClick(cardInfo, true);
        Context context = horizontalNovelCardView.getContext();
        i_2.e(context, "context");
        HomeCardItemInfo launchInfo = horizontalNovelCardView.cardInfo;
        i_2.c(launchInfo);
        BookListActivity.BookListLauncher.startWithCardInfo(context, launchInfo);
    }
}
