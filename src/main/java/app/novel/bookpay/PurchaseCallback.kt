/*
 * Handles the result of unlocking a book's first chapter. It saves the first returned chapter's
 * pay info for the current user. If the user manager has cached user info, it also downloads that
 * chapter's file into the BookFileStore path and passes ChapterDownloadCallback, which queues
 * further work on the view model's executor. Errors are ignored.
 */
package app.novel.bookpay

import app.cache.http.download.DownloadManager
import app.read.model.BookFileStore
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import app.util.AppHelper
import com.cylerix.android.novelcore.book.entity.PurchaseInfo
import java.io.File

/**
 * 解锁第一章返回
 */
class PurchaseCallback(private val viewModel: ReaderViewModel) : Callback2<PurchaseInfo> {
    override fun onError(code: Int, msg: String?) {
    }

    override fun onSuccess(result: PurchaseInfo?) {
        val purchaseInfo = result as PurchaseInfo?
        //保存章节密钥到本地
        AppHelper.getSingleton().getBookModule().savePayChapterInfo(
            UserInfoHelper.getUserId(), purchaseInfo?.chapters!![0]
        )

        val info = purchaseInfo?.chapters!![0]
        // The download starts only when the user manager holds the user's info. Otherwise the key
        // is stored but no chapter file is fetched.
        if (AppHelper.getSingleton().getUserManager().cachedUserInfo != null) {
            val baseUrl = app.novel.config.ApiConfig.fileUrl
            val separator = File.separator
            // A trailing separator is added only when missing, so chapter_url is always appended
            // after exactly the one separator already present or added. For example, "cdn" becomes
            // "cdn/" and "cdn/" stays as it is.
            val domain = if (!baseUrl.endsWith(separator)) baseUrl + separator else baseUrl
            // 下载章节正文
            val bookFile = BookFileStore.getInstance().getBookFile(
                UserInfoHelper.getUserId().toString(), info.book_id.toString(), info.chapter_id
            )
            DownloadManager.getInstance().download(
                bookFile, domain + info.chapter_url,
                ChapterDownloadCallback(viewModel, info)
            )
        }
    }
}
