/*
 * Delivers the may-like page requested by BookPagePresenter's load-more to the presenter's view,
 * copying the books into a new ArrayList.
 */
package app.novel.list.paging

import app.analytics.event.BookRecommendEvent
import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.google.android.gms.common.util.CollectionUtils

class PageLoadCallback(val presenter: BookPagePresenter<*>) : Callback2<Any?> {
    override fun onSuccess(obj: Any?) {
        val list: List<BookInfo?>? = obj as List<BookInfo?>?
        if (!CollectionUtils.isEmpty(list)) {
            val ref = presenter.view
            if (ref != null) {
                val books = ArrayList<BookInfo?>(list!!)
                val it = ref.get()
                if (it != null) {
                    it.showBooks(books, false, false)
                }
            }
        } else {
            val ref = presenter.view
            if (ref != null) {
                val books = ArrayList<BookInfo?>(list.orEmpty())
                val it = ref.get()
                if (it != null) {
                    it.showBooks(books, true, false)
                }
            }
        }
        // Reported whether or not a view is attached.
        BookRecommendEvent.reportBookRecommend(list, "list")
    }

    override fun onError(i: Int, str: String?) {
    }
}
