/*
 * Advances the carousel's banner pager one page per timer tick, wrapping from the last item back
 * to the first. onSubscribe stores the subscription in the carousel, where DiscoverCarouselView
 * checks it on attach and disposes it on detach.
 */
package app.home.card

import com.cylerix.android.novel.free.R
import com.xnh.commonlibrary.widgets.SafeViewPager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CarouselAutoScrollObserver(val carousel: DiscoverCarouselView) : Observer<Any> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
        carousel.timerDisposable = d
    }

    override fun onNext(t: Any) {
        (t as Number).toLong()
        // With one item or none, ticks change nothing.
        if (carousel.carouselItems.size > 1) {
            if (carousel.findViewById<SafeViewPager>(R.id.banner).currentItem >= carousel.carouselItems.size - 1) {
                carousel.findViewById<SafeViewPager>(R.id.banner).currentItem = 0
            } else {
                carousel.findViewById<SafeViewPager>(R.id.banner).currentItem = carousel.findViewById<SafeViewPager>(R.id.banner).currentItem + 1
            }
        }
    }

    override fun onError(e: Throwable) {
    }
}
