package app.search.presenter

import app.ui.callback.Callback2

internal class SearchTextCallback(private val presenter: SearchPresenter<*>) : Callback2 {
    override fun onSuccess(response: Any?) {
        // A null or empty list leaves the view unchanged.
        val bookRankInfoList = response as List<*>?
        if (!bookRankInfoList.isNullOrEmpty()) {
            presenter.view?.get()?.showRankBooks(bookRankInfoList)
        }
    }

    override fun onError(resultCode: Int, message: String?) {

    }
}
