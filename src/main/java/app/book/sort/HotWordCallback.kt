/*
 * Passes hot-word data, even null, to the JalraFenPresenter's view; errors are ignored, and
 * nothing happens when no view is attached.
 */
package app.book.sort

import app.ui.callback.Callback2
import com.cylerix.android.novelcore.home.entity.HomeHotWord

class HotWordCallback(val presenter: JalraFenPresenter<*>) : Callback2<HomeHotWord> {
    override fun onSuccess(data: HomeHotWord?) {
        val hotWords = data as HomeHotWord?
        presenter.view?.get()?.showHotWords(hotWords)
    }

    override fun onError(errCode: Int, error: String?) {
    }
}
