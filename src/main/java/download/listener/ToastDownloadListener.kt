package download.listener

import app.cache.http.download.DownloadListener
import app.util2.ToastUtils
import com.cylerix.android.novel.free.R

class ToastDownloadListener(private val delegate: DownloadListener?) : DownloadListener {

    override fun onProgress(progress: Int) {
        delegate?.onProgress(progress)
    }

    override fun onSuccess() {
        // The toast shows only when the download succeeded. The delegate is always told.
        ToastUtils.showResource(R.string.download_toast_complete)
        delegate?.onSuccess()
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        delegate?.onError(errorCode, errorMsg)
    }
}
