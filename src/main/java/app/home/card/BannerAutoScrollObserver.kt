/*
 * Moves the host card's view pager forward one page for each Long emitted by the stream it is
 * subscribed to. It hands its subscription to the host through autoScrollDisposable, so the host
 * can stop the ticks.
 */
package app.home.card

import androidx.viewpager2.widget.ViewPager2
import com.cylerix.android.novel.free.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class BannerAutoScrollObserver(val host: HomeNewsCard) : Observer<Long> {
    override fun onNext(t: Long) {
        // With zero or one news item, a tick is ignored and the pager stays put.
        if (host.newsInfoList.size > 1) {
            val currentItem = host.findViewById<ViewPager2>(R.id.view_pager).currentItem
            // Jump back to the middle before running out of positions
            val targetPosition = if (currentItem >= Int.MAX_VALUE - 1000) Int.MAX_VALUE / 2 else currentItem
            host.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(targetPosition + 1)
        }
    }

    override fun onSubscribe(d: Disposable) {
        host.autoScrollDisposable = d
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
    }
}
