/*
 * Fills a WindowInfo from a loaded book, using img1 as the image and book_id as param_1, and asks
 * the fragment to show it. Errors are ignored.
 */
package app.home.card

import app.util2.async.DataCallback
import com.cylerix.android.novelcore.config.entity.BookSimpleInfo
import com.cylerix.android.novelcore.config.entity.Param
import com.cylerix.android.novelcore.config.entity.WindowInfo

class WindowInfoCallback(private val windowInfo: WindowInfo, private val owner: DiscoverFragment) : DataCallback {
    override fun onSuccess(obj: Any?) {
        val info = obj as BookSimpleInfo?
        windowInfo.image = info?.img1
        val param = Param()
        // A null result still shows the window, with a null image and param_1 set to "null".
        param.param_1 = info?.book_id.toString()
        windowInfo.param = param
        owner.showWindow(windowInfo)
    }

    override fun onError(msg: String?) {
    }
}
