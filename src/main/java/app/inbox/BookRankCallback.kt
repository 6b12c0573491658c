/*
 * Caches the books from a rank result in InboxRepository.rankBookList and can trigger an inbox
 * refresh; errors are ignored.
 */
package app.inbox

import app.ui.callback.Callback2
import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo

internal class BookRankCallback(
        private val notifyOnLoad: Boolean // 是否立即刷新
): Callback2<BookRankResultInfo> {
    override fun onSuccess(rank: BookRankResultInfo?) {
        val rankBooks = rank?.list
        // A null or empty result keeps the previously cached books instead of clearing them.
        if (!rankBooks.isNullOrEmpty()) {
            InboxRepository.rankBookList.clear()
            InboxRepository.rankBookList.addAll(rankBooks)
        }
        if (notifyOnLoad) InboxRepository.inboxLiveData.refresh()
    }
    override fun onError(code: Int, message: String?) {}
}
