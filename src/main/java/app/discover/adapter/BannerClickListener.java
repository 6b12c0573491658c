/*
 * Forwards a tap on a carousel page to the carousel adapter's item listener, passing the page
 * position fixed when this listener was made.
 */
package app.discover.adapter;

import android.view.View;

public final class BannerClickListener implements View.OnClickListener {
    public final CarouselPagerAdapter adapter;
    public final int position;

    public BannerClickListener(CarouselPagerAdapter carouselPagerAdapter, int i) {
        this.adapter = carouselPagerAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        CarouselPagerAdapter carouselPagerAdapter = this.adapter;
        int i = this.position;
        // The listener is read from the adapter on each click, so one assigned after binding is
        // still used; with none, the tap does nothing.
        CarouselPagerAdapter.CarouselItemListener carouselItemListener = carouselPagerAdapter.listener;
        if (carouselItemListener != null) {
            carouselItemListener.onCarouselItemClick(i);
        }
    }
}
