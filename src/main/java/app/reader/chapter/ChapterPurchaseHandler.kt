/*
 * Handles the reply to a chapter purchase. It records the first returned chapter in the book shelf
 * repository. If a user is cached, it then downloads that chapter's file from the configured file
 * host into the book file store. A PayChapterDownloadTask carries the finished download back to
 * the view model. Purchase errors are ignored.
 */
package app.reader.chapter

import app.ui.login.UserInfoHelper
import app.cache.http.download.DownloadManager
import app.read.model.BookFileStore
import app.ui.callback.Callback2
import app.util.AppHelper
import com.cylerix.android.novelcore.book.entity.PayChapterInfo
import com.cylerix.android.novelcore.book.entity.PurchaseInfo
import java.io.File

class ChapterPurchaseHandler(val viewModel: ReaderViewModel) : Callback2<PurchaseInfo> {
    override fun onSuccess(result: PurchaseInfo?) {
        // A null result or an empty chapters list throws at the !! and index 0 below. Only the
        // first chapter is handled, even if more came back.
        val purchaseInfo = result as PurchaseInfo?
        AppHelper.getSingleton().bookShelfRepository.savePayChapterInfo(UserInfoHelper.getUserId(), purchaseInfo?.chapters!![0])
        val payChapterInfo: PayChapterInfo = purchaseInfo?.chapters!![0]
        // Download the purchased chapter only while a user is present
        if (AppHelper.getSingleton().userManager.cachedUserInfo != null) {
            val separator = File.separator
            val host = app.novel.config.ApiConfig.fileUrl
            // Adds a separator only when one is missing. A host ending in "/files" gains a
            // trailing "/", while one already ending in "/" is kept as is, so appending
            // chapter_url neither doubles nor drops the slash.
            val baseUrl = if (!host.endsWith(separator)) host + separator else host
            DownloadManager.getInstance().download(
                BookFileStore.getInstance().getBookFile(UserInfoHelper.getUserId().toString(), payChapterInfo.book_id.toString(), payChapterInfo.chapter_id),
                baseUrl + payChapterInfo.chapter_url,
                PayChapterDownloadTask(viewModel, payChapterInfo)
            )
        }
    }

    /**
     * A failed purchase is dropped, and nothing is posted to the view model.
     */
    override fun onError(code: Int, message: String?) {

    }

}
