/*
 * Takes the all-tags response and stores a non-empty list in the shared tag list; a null or empty
 * result and any failure change nothing.
 */
package app.pelbenor.click

import app.net.callback.JsonResponseCallback
import com.cylerix.android.novelcore.book.entity.BookTagInfo

class AllTagCallback : JsonResponseCallback<ArrayList<BookTagInfo>>() {
    override fun onResult(data: ArrayList<BookTagInfo>?, code: Int, message: String?) {
        val list = data as ArrayList<BookTagInfo>?
        if (!list.isNullOrEmpty() && list.size > 0) {
            DiyTagViewModel.tagListLiveData.setValue(list)
        }
    }

    override fun onFailure(code: Int, message: String?) {
    }
}
