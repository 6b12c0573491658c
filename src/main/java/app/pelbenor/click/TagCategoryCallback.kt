/*
 * Posts each non-null book list, even an empty one, to the shared book list via postValue, so it
 * can run off the main thread; failures are ignored.
 */
package app.pelbenor.click

import app.account.ui.AppHelper
import app.net.callback.JsonResponseCallback
import com.cylerix.android.novelcore.book.entity.BookInfo

class TagCategoryCallback : JsonResponseCallback<ArrayList<BookInfo>>() {
    override fun onResult(data: ArrayList<BookInfo>?, code: Int, message: String?) {
        val list = data
        if (list != null) {
            AppHelper.bookListLiveData.postValue(list)
        }
    }

    override fun onFailure(code: Int, message: String?) {
    }
}
