/*
 * Shows a bottom dialog with a chapter excerpt when the user presses back, offering to resume
 * reading there. onCreate binds the title and text, wires three clickable layers and posts
 * SetReadyTask after 250 ms. Each click is logged first; the content or parent layout then opens
 * ReadActivity at the chapter, while the root layout only dismisses. While backArmed is true, back
 * presses go through backConfirmed: the first release shows an exit tip, a later one calls
 * listener.onComplete, and ResetLoadingTask is posted 3 seconds after each.
 */
package app.launch

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.analytics.AgentHelper
import app.analytics.event.ModuleActionEvent
import app.ui.dialog.CustomDialog
import app.util.logger.NovelLog
import app.util2.ToastUtils
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.read.view.ReadActivity
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.config.entity.PopUpInfo

class ChapterBackDialog(context: Context) : CustomDialog(context, R.style.BottomDialogStyle), View.OnClickListener {
    var bookId: Long = 0
    var chapter: BookChapterInfo? = null
    var book: BookInfo? = null
    var popUp: PopUpInfo? = null
    var listener: PopUpCallback? = null
    /**
     * Back presses do nothing here until backArmed is true; this class only reads it.
     */
    @JvmField var backArmed: Boolean = false
    @JvmField var backConfirmed: Boolean = false

    companion object {
        const val DEFAULT_ZERO: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_pressback_novel_content)
        findViewById<LinearLayout>(R.id.parentLayout)!!.setOnClickListener(this)
        findViewById<FrameLayout>(R.id.rootLayout)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.content)!!.setOnClickListener(this);
        //绑定数据
        findViewById<TextView>(R.id.title)!!.text = if (book == null) chapter?.chapter_title else book!!.book_name
        findViewById<TextView>(R.id.content)!!.text = if (!TextUtils.isEmpty(chapter?.chapter_content)) chapter?.chapter_content else chapter?.chapter_part
        findViewById<TextView>(R.id.title)!!.postDelayed(SetReadyTask(this), 250)
    }

    override fun onClick(v: View?) {
        //打点
        val event = ModuleActionEvent()
        event.moduleType = "returnKey"
        event.path = "default"
        event.moduleId = popUp?.popup_id.toString()
        event.title = popUp?.popup_name
        event.category = "bookText"
        event.action = "click"
        // The click is logged before branching, so outside taps count too. The book id is set only
        // when book is set.
        book?.let { event.bookId = it.book_id }
        AgentHelper.getInstance().logEvent(event)

        when (v?.id) {
            R.id.content -> {
                dismiss()
                // chapter must be set before a content or parent tap; the reader gets sort minus
                // one, so a chapter with sort 5 opens at index 4.
                ReadActivity.launchWithBookIdAndChapter(getContext(), bookId, chapter?.sort!! - 1)
            }
            R.id.parentLayout -> {
                dismiss()
                ReadActivity.launchWithBookIdAndChapter(getContext(), bookId, chapter?.sort!! - 1)
            }
            R.id.rootLayout -> {
                dismiss()
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the key-up of back is handled, so one press counts once, and the event still
        // reaches the base dialog whatever the flags say.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            NovelLog.debug("调用keyback111")
            if (backArmed) {
                NovelLog.debug("调用keyback222")
                if (backConfirmed) {
                    NovelLog.debug("调用keyback333")
                    listener?.onComplete()
                } else {
                    NovelLog.debug("调用keyback444")
                    ToastUtils.showText(context.getString(R.string.libri_free_out_tips), Toast.LENGTH_LONG)
                }

                // Set after the branch, so the press that shows the tip makes the next armed press
                // call onComplete.
                backConfirmed = true
                findViewById<TextView>(R.id.content)?.postDelayed(ResetLoadingTask(this), 3000)
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
