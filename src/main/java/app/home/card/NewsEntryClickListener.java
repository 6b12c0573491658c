package app.home.card;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cylerix.android.novel.news.view.NewsActivity;
import j.l.b.i_2;

public final class NewsEntryClickListener implements View.OnClickListener {
    public final HomeNewsCard newsBanner;

    @Override
    public final void onClick(View view) {
        FrameLayout newsBanner = this.newsBanner;
        int defaultIndex = HomeNewsCard.defaultIndex;
        i_2.f(newsBanner, "");
        Context context = newsBanner.getContext();
        i_2.e(context, "context");
        NewsActivity.start(context);
    }

    public NewsEntryClickListener(HomeNewsCard newsBanner) {
        this.newsBanner = newsBanner;
    }
}
