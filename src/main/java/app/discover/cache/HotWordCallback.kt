/*
 * Passes a successful hot-word result to the presenter's view as a HotWordView, only while that
 * view is still held; errors are ignored.
 */
package app.discover.cache

import app.home.card.HotWordView
import app.ui.callback.Callback2
import com.cylerix.android.novelcore.home.entity.HomeHotWord

/**
 * @see HotWordView
 */
class HotWordCallback(val presenter: PageListPresenter<*>) : Callback2<HomeHotWord> {

    override fun onError(code: Int, message: String?) {}

    override fun onSuccess(data: HomeHotWord?) {
        @Suppress("NAME_SHADOWING") val data = data as HomeHotWord
        val view = presenter.view
        if (view != null) {
            // The held view can be emptied, so it is checked before the cast and showHotWord call.
            if (view.get() != null) {
                (presenter.view?.get() as HotWordView?)?.showHotWord(data)
            }
        }
    }

}
