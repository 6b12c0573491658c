package app.reader.chapter

import app.cache.http.download.DownloadListener
import com.cylerix.android.novelcore.book.entity.PayChapterInfo

class PayChapterDownloadTask(val viewModel: ReaderViewModel, val chapter: PayChapterInfo) : DownloadListener {
    /**
     * Queued on the view model's single executor, after any earlier tasks, unless the view model
     * has been cleared. Progress and errors are ignored.
     */
    override fun onSuccess() {
        if (!viewModel.executor.isShutdown) viewModel.executor.execute(PayChapterLoadTask(viewModel, chapter))
    }

    override fun onProgress(progress: Int) {

    }

    override fun onError(code: Int, message: String?) {

    }
}
