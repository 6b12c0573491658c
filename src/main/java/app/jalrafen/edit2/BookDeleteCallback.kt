/*
 * Handles the result of deleting one book from the shelf. On success it refreshes the current
 * user's shelf data, removes the book from the fragment's list and redraws the adapter chosen by
 * the grid/list preference. On error it shows a toast.
 */
package app.jalrafen.edit2

import app.novel.config.PrefStore
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import android.widget.Toast
import app.util.AppHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo

class BookDeleteCallback(private val fragment: JalraFenFragment, private val book: BookInfo) :
    Callback2<Void> {

    override fun onSuccess(data: Void?) {
        // Once the fragment has lost its context, nothing is refreshed or redrawn.
        if (fragment.context == null) return
        AppHelper.getSingleton().getBookShelfRepository().refreshBookData(UserInfoHelper.getUserId(), book.book_id)
        fragment.books.remove(book)
        // The preference decides which adapter is on screen, and only that one is notified.
        if (PrefStore.getInstance().isJalraFenSortShow) {
            fragment.gridAdapter.notifyDataSetChanged()
        } else {
            fragment.listAdapter.notifyDataSetChanged()
        }
    }

    override fun onError(code: Int, message: String?) {
        // Errors are shown to the user; the book stays both in the list and in local storage.
        val context = fragment.context ?: return
        Toast.makeText(context, if (message.isNullOrEmpty()) context.getString(R.string.img_sever_error) else message, Toast.LENGTH_SHORT).show()
    }

}
