/*
 * Opens the news screen when the news card is tapped.
 */
package app.home.card;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.cylerix.android.novel.news.view.NewsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NewsEntryClickListener implements View.OnClickListener {
    public final HomeNewsCard newsBanner;

    @Override
    public final void onClick(View view) {
        // HomeNewsCard is assigned to a FrameLayout here, so it is a FrameLayout subclass; only
        // its context is used.
        FrameLayout newsBanner = this.newsBanner;
        int defaultIndex = HomeNewsCard.defaultIndex;
        Intrinsics.checkNotNullParameter(newsBanner, "");
        Context context = newsBanner.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The news screen is started from the card's context.
        NewsActivity.Companion.start(context);
    }

    public NewsEntryClickListener(HomeNewsCard newsBanner) {
        this.newsBanner = newsBanner;
    }
}
