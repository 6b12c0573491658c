/*
 * Passes the hot-word response to the view and ignores errors.
 */
package app.search.presenter

import com.cylerix.android.novelcore.home.entity.HomeHotWord
import app.ui.callback.Callback2

internal class HotWordCallback(private val presenter: SearchPresenter<*>) : Callback2<HomeHotWord> {
    override fun onSuccess(response: HomeHotWord?) {
        // A null response is passed to showHotWord as is.
        val hotWord = response as HomeHotWord?
        presenter.view?.get()?.showHotWord(hotWord)
    }

    override fun onError(resultCode: Int, message: String?) {

    }
}
