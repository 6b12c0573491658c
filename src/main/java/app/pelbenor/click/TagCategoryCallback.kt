package app.pelbenor.click

import app.account.ui.AppHelper
import app.net.callback.JsonResponseCallback

class TagCategoryCallback : JsonResponseCallback() {
    override fun onSuccess(data: Any?, code: Int, message: String?) {
        // Unchecked cast. A null payload leaves bookListLiveData untouched, and failures are
        // ignored.
        val list = data as ArrayList<*>?
        if (list != null) {
            AppHelper.bookListLiveData.k(list)
        }
    }

    override fun onFailure(code: Int, message: String?) {
    }
}
