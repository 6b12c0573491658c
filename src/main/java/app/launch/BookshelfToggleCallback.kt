/*
 * Handles the reply to a shelf add or remove request sent from RecommendBackDialog, updating local
 * data and the dialog's add button to match. Action 3 refreshes the stored book and shows the
 * plain collection icon. Action 1 saves the book with its chapters locally, logs a bookshelf event
 * and shows the filled icon. inShelf is set last, so the dialog's next tap sends the opposite
 * operation.
 */
package app.launch

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.analytics.AgentHelper
import app.analytics.event.InteractiveLinkEvent
import app.device.util.DeviceUtils
import app.ui.callback.Callback2
import app.util.AppHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.db.bean.BookChapterInfoBean
import com.cylerix.android.novelcore.db.bean.BookInfoBean

class BookshelfToggleCallback(val action: Int,
                              val bookInfo: BookInfoBean,
                              val dialog: RecommendBackDialog,
                              val chapterInfos: List<BookChapterInfoBean>) : Callback2<Void> {
    override fun onSuccess(any: Void?) {
        // Any action other than 3 or 1 is ignored, leaving the icon and inShelf as they were.
        if (action == 3)//移除
        {
            //刷新书籍
            AppHelper.getSingleton().bookShelfRepository
                    .refreshBookData(bookInfo.userId, bookInfo.bookId)
            val drawable = DeviceUtils.getTintedDrawable(
                    dialog.context,
                    R.drawable.ic_svg_collection,
                    ContextCompat.getColor(dialog.context, R.color.color_icon_i1))
            dialog.findViewById<ImageView>(R.id.ivAdd).setImageDrawable(drawable)
            dialog.inShelf = false
        } else if (action == 1) {
            AppHelper.getSingleton().bookShelfRepository
                    .addBookToShelfLocal(bookInfo, chapterInfos)

            //打点
            val event = InteractiveLinkEvent()
            event.bookId = bookInfo.bookId
            event.action = "bookshelf"
            AgentHelper.getInstance().logEvent(event)

            val drawable = DeviceUtils.getTintedDrawable(
                    dialog.context,
                    R.drawable.ic_svg_collection2,
                    ContextCompat.getColor(dialog.context, R.color.color_bg_c5))
            dialog.findViewById<ImageView>(R.id.ivAdd).setImageDrawable(drawable)
            dialog.inShelf = true
        }
    }

    /**
     * A failed request leaves inShelf unchanged, so the next tap retries the same operation.
     */
    override fun onError(code: Int, msg: String?) {
    }

}
