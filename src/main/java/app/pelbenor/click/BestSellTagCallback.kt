/*
 * Handles the best-selling tags response the same way: a non-empty list replaces the shared tag
 * list, while a null or empty result and failures are ignored.
 */
package app.pelbenor.click

import app.net.callback.JsonResponseCallback
import com.cylerix.android.novelcore.book.entity.BookTagInfo

class BestSellTagCallback : JsonResponseCallback<ArrayList<BookTagInfo>>() {

    override fun onResult(data: ArrayList<BookTagInfo>?, code: Int, message: String?) {
        val list = data as ArrayList<BookTagInfo>?
        if (!list.isNullOrEmpty() && list.size > 0) {
            DiyTagViewModel.tagListLiveData.setValue(list)
        }
    }

    override fun onFailure(code: Int, message: String?) {
    }
}
