/*
 * Every progress report posts an empty event under DOWNLOAD_COMPLETE_EVENT. Once completed equals
 * total, it also sets the activity's isAscending to true. Start reports are ignored.
 */
package app.novel.book.comment

import app.framework.base.net.http.download.DownloadListener
import app.net.download.bus.EventBus
import com.cylerix.android.novel.book.bookdetails.view.CatalogNewVersionActivity

class CatalogDownloadListener(val activity: CatalogNewVersionActivity) :
    DownloadListener {
    override fun onStart(count: Int) {}

    override fun onProgress(completed: Int, total: Int) {
        EventBus.getInstance()
            .post("", "DOWNLOAD_COMPLETE_EVENT")
        if (completed == total) {
            activity.isAscending = true
        }
    }
}
