/*
 * Opens a bottom-sheet edit dialog for one list-row book when its more icon is tapped, unless the
 * list adapter is in select mode. Taps are debounced through a LongRef that holds the last tap
 * time.
 */
package app.jalrafen.edit

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.analytics.AgentHelper
import app.jalrafen.edit2.JalraFenEditDialog
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import kotlin.jvm.internal.Ref

class MoreMenuClickListener2(
    private val lastClickTime: Ref.LongRef,
    private val adapter: JalraFenListAdapter,
    private val bookInfo: BookInfo,
    private val holder: JalraFenListAdapter.ListViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        val elapsedRealtime: Long = SystemClock.elapsedRealtime()
        val sinceLastClick: Long = elapsedRealtime - lastClickTime.element
        // The time is stamped before the check, so even ignored taps restart the window. After an
        // accepted tap, taps 1s and 2s later are both dropped, since each is within 1500 ms of the
        // one before. With the LongRef starting at 0, the first tap compares against boot time.
        lastClickTime.element = SystemClock.elapsedRealtime()
        // Ignore repeated taps within 1.5 seconds
        if (sinceLastClick < 1500L) {
            return
        }
        if (!adapter.selectMode) {
            val context: Context = holder.coverImage.getContext()
            AgentHelper.getInstance()
                .logSimpleEvent("library_booklist_more_click")
            val editDialog = JalraFenEditDialog(context, bookInfo)
            // The remove holder receives the adapter and the book for the dialog's item clicks.
            editDialog.setOnItemClickListener(BookRemoveHolder(adapter, bookInfo))
            val dialog: Dialog = Dialog(context, R.style.BottomDialogStyle)
            dialog.setContentView(editDialog)
            // The edit view gets a reference to the Dialog hosting it.
            editDialog.setDialog(dialog)
            val window: Window? = dialog.getWindow()
            if (window != null) {
                // Zero decor padding, full width, wrap-content height and bottom gravity make the
                // dialog a screen-wide sheet along the bottom edge.
                window.getDecorView().setPadding(0, 0, 0, 0)
                val attributes: WindowManager.LayoutParams = window.getAttributes()
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes.gravity = Gravity.BOTTOM
                window.setAttributes(attributes)
            }
            // Shown unless the context is an Activity that is finishing.
            if (context !is Activity || !context.isFinishing()) {
                dialog.show()
            }
        }
    }
}
