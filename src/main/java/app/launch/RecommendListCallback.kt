/*
 * Sorts a book's chapter list in place with BookChapterSortComparator and stores it in
 * RecommendBackDialog.chapters, enabling the shelf button; null clears chapters, and errors are
 * ignored.
 */
package app.launch

import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.entity.BookChapterInfo

class RecommendListCallback(val dialog: RecommendBackDialog) : Callback2<MutableList<BookChapterInfo>> {
    override fun onSuccess(any: MutableList<BookChapterInfo>?) {
        val chapterList: MutableList<BookChapterInfo>? = any as MutableList<BookChapterInfo>?
        if (chapterList != null) {
            chapterList.sortWith(BookChapterSortComparator())
        }
        dialog.chapters = chapterList
    }

    override fun onError(code: Int, msg: String?) {

    }
}
