/*
 * Moves a carousel's banner pager to the fixed page that was captured when this listener was
 * built.
 */
package app.home.card;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.cylerix.android.novel.free.R;
import com.xnh.commonlibrary.widgets.SafeViewPager;
import kotlin.jvm.internal.Intrinsics;

public final class BannerPageClickListener implements View.OnClickListener {
    public final DiscoverCarouselView carouselView;
    public final int position;

    public BannerPageClickListener(DiscoverCarouselView discoverCarouselView, int position) {
        this.carouselView = discoverCarouselView;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DiscoverCarouselView discoverCarouselView = this.carouselView;
        int position = this.position;
        Intrinsics.checkNotNullParameter(discoverCarouselView, "");
        // Looks the pager up by id on every click; if the carousel has no view with that id, the
        // result is null and the click does nothing.
        ViewPager viewPager = (SafeViewPager) discoverCarouselView.findViewById(R.id.banner);
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }
}
