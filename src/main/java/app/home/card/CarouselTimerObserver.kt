/*
 * Advances the carousel pager by one page on each timer tick, but only when there are at least two
 * items and the pager has not been touched in the last second. onSubscribe hands the Disposable to
 * the view, so detaching it stops the timer.
 */
package app.home.card

import android.os.SystemClock
import com.cylerix.android.novel.discover.scrollview.GalleryViewPager
import com.cylerix.android.novel.free.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CarouselTimerObserver(val view: BlurCarouselView) : Observer<Long> {
    override fun onNext(aLong: Long) {
        if (view.carouselItems.size > 1) {
            val time = SystemClock.elapsedRealtime() - GalleryViewPager.lastTouchTime
            if (time < 1000L) {
                return
            }
            var currItem = view.findCachedView<GalleryViewPager>(R.id.viewpager)!!.currentItem
            // Near the top of the range the page jumps back to the middle before stepping, so
            // currentItem + 1 never overflows.
            if (currItem >= Integer.MAX_VALUE - 1000) {
                currItem = Integer.MAX_VALUE / 2
            }
            view.findCachedView<GalleryViewPager>(R.id.viewpager)!!.currentItem = currItem + 1
        }
    }

    override fun onSubscribe(d: Disposable) {
        view.timerDisposable = d
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }

}
