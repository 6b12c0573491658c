/*
 * Wraps an optional DownloadListener and forwards every event to it. On finish it shows a
 * completion toast first, but only when at least one item succeeded.
 */
package download.listener

import app.framework.base.net.http.download.DownloadListener
import app.util2.ToastUtils
import com.cylerix.android.novel.free.R

class ToastDownloadListener(private val delegate: DownloadListener?) : DownloadListener {

    override fun onProgress(progress: Int) {
        delegate?.onProgress(progress)
    }

    override fun onProgress(done: Int, total: Int) = delegate?.onProgress(done, total) ?: Unit

    override fun onFinish(success: Int, failed: Int) {
        if (success > 0) {
            ToastUtils.showResource(R.string.download_toast_complete)
        }
        delegate?.onFinish(success, failed)
    }
}
