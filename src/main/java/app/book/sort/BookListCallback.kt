/*
 * Casts a successful result to a list of carousel items and shows it on the JalraFenPresenter's
 * view only when it is non-empty; errors are ignored.
 */
package app.book.sort

import app.ui.callback.Callback2
import com.google.android.gms.common.util.CollectionUtils

class BookListCallback(val presenter: JalraFenPresenter<*>) : Callback2<Any?> {
    override fun onSuccess(data: Any?) {

        val carousels = data as java.util.ArrayList<com.cylerix.android.novelcore.home.entity.HomeCarouselItemInfo>?
        if (!CollectionUtils.isEmpty(carousels)) {
            presenter.view?.get()?.showCarousel(carousels)
        }

    }

    override fun onError(errCode: Int, error: String?) {
    }
}
