/*
 * Handles the reply to a category book request. On success it ends the list's loading state, marks
 * the end of paging when the reply is null or empty, and passes the non-null books to the adapter
 * in the shared holder. On error it only ends the loading state. Both do nothing once the list
 * view can't be found.
 */
package app.novel.book.comment

import app.novel.category.BookInfoAdapter
import app.ui.callback.Callback2
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView
import kotlin.jvm.internal.Ref

class BookListCallback(
    val fragment: CategoryFragment,
    val adapterHolder: Ref.ObjectRef<BookInfoAdapter>
) :
    Callback2<Any?> {
    override fun onSuccess(data: Any?) {
        val books: MutableList<BookInfo?>? = data as MutableList<BookInfo?>?
        val recyclerView: LRecyclerView =
            fragment.findCachedViewById(R.id.rv_category) as LRecyclerView? ?: return

        recyclerView.refreshComplete()

        // A null or empty page marks the end, so load-more stops.
        if (books == null || books.isEmpty()) {
            recyclerView.setNoMore(true)
        }

        // An empty list still reaches the adapter; only null skips it.
        if (books != null) {
            adapterHolder.element.setBooks(books.filterNotNull(), false)
        }
    }

    override fun onError(i: Int, msg: String?) {
        val recyclerView: LRecyclerView =
            fragment.findCachedViewById(R.id.rv_category) as LRecyclerView? ?: return

        recyclerView.refreshComplete()
    }
}
