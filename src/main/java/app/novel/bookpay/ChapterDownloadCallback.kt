package app.novel.bookpay

import app.cache.http.download.DownloadListener
import com.cylerix.android.novelcore.book.entity.PayChapterInfo

/**
 * 解锁第一章后下载章节内容的回调
 */
class ChapterDownloadCallback(
    private val reader: ReaderViewModel,
    private val info: PayChapterInfo
) : DownloadListener {
    /**
     * Once the file is written, the work goes to the view model's single executor, so it runs
     * after tasks already queued there. Nothing runs once the view model is cleared and its
     * executor shut down.
     */
    override fun onSuccess() {
        if (!reader.executor.isShutdown) reader.executor.execute(PayChapterTask(reader, info))
    }

    /**
     * Download errors and progress are ignored, so nothing is posted to the reader.
     */
    override fun onError(code: Int, msg: String?) {}

    override fun onProgress(percent: Int) {}
}
