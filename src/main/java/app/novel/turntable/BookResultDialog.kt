/*
 * Shows the turntable result for a won book as a full-screen dialog with the book's cover, its
 * name, a close button and a button that adds the book to the shelf. The book travels in the
 * fragment arguments and is read back through `bookInfo` whenever it is needed. A successful add
 * shows a toast, dismisses the dialog while it is still attached, then calls `addedListener`. Each
 * of the three buttons ignores a tap that comes within 1.5 s of the previous tap. `show` first
 * removes this same instance from the manager, then shows it.
 */
package app.novel.turntable

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import app.account.ui.AppHelper
import app.base.AppBaseFragment
import app.book.data.AddAndSyncCallback
import app.book.data.BookShelfRepository
import app.image.ImageLoader
import app.ui.callback.Callback2
import app.util2.ToastUtils
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo

class BookResultDialog() : AppBaseFragment() {
    // The book goes into the arguments, which a dialog the system re-creates (after a rotation or
    // a restored process) through the no-argument constructor gets back.
    constructor(bookInfo: BookInfo) : this() {
        arguments = Bundle().apply { putParcelable("bookInfo", bookInfo) }
    }

    /**
     * Re-reads the arguments on every access, so it throws if the dialog was built with the
     * no-argument constructor or the key is missing.
     */
    val bookInfo: BookInfo get() = requireArguments().getParcelable("bookInfo")!!

    override fun getLayoutId() = R.layout.fragment_turntable_result_book

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The custom theme is applied in onCreate because a dialog fragment reads its style when
        // it builds the dialog, and that happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.CenterDialogAppCompatStyle2)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Window attributes are set here because the dialog's window exists by onStart.
     */
    override fun onStart() {
        super.onStart()
        // Full-screen dialog anchored to the top
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.TOP
        dialog?.window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).text =
            getString(R.string.push_sign_late12) + getString(R.string.free_txt_highly)
        // The cover path is made absolute before loading, and its corners are rounded using the
        // dp_4 dimension in pixels.
        ImageLoader.loadRounded(
            context,
            AppHelper.utils.toAbsoluteUrl(bookInfo.book_cover_thumb),
            resources.getDimensionPixelSize(R.dimen.dp_4)
        ).into(view.findViewById<AppCompatImageView>(R.id.iv_book))
        view.findViewById<TextView>(R.id.tv_book_name).text = bookInfo.book_name
        view.findViewById<TextView>(R.id.tv_add)
            .setOnClickListener(object : View.OnClickListener {
                private var clickTime: Long = 0L
                override fun onClick(v: View?) {
                    // Ignore clicks within 1.5 s of the previous one
                    val nowTime = SystemClock.elapsedRealtime()
                    val aa = nowTime - clickTime
                    // A rejected tap also resets the timer, so steady tapping keeps the button
                    // blocked: taps at 10000, 11000 and 12000 ms pass once, then give gaps of 1000
                    // ms each.
                    clickTime = SystemClock.elapsedRealtime()
                    if (aa < 1500) return
                    val bookShelfRepository: BookShelfRepository =
                        app.util.AppHelper.getSingleton().bookShelfRepository
                    // Reads the arguments once, so the id sent to the shelf and the book handed to
                    // the callback come from the same read.
                    val bookInfo = bookInfo
                    bookShelfRepository.operateShelf(
                        1,
                        arrayListOf(bookInfo.book_id),
                        AddAndSyncCallback(
                            bookShelfRepository,
                            bookInfo,
                            object : Callback2<Void> {
                                override fun onSuccess(o: Void?) {
                                    // Reading `resources` needs the fragment to be attached, so
                                    // the toast and the dismiss run only while it still has an
                                    // activity.
                                    if (activity != null && isAdded) {
                                        ToastUtils.showText(
                                            resources.getString(R.string.word_added_library),
                                            1
                                        )

                                        dismiss()
                                    }
                                    // The listener is called even when the dialog was already
                                    // detached and so was not dismissed here.
                                    addedListener?.onAdded()
                                }

                                override fun onError(errorCode: Int, message: String?) {
                                    AppHelper.utils.showErrorToast(errorCode)
                                }
                            }) as Callback2<Void>
                    )
                }
            })

        view.findViewById<AppCompatImageView>(R.id.iv_book)
            .setOnClickListener(object : View.OnClickListener {

                private var clickTime: Long = 0L
                override fun onClick(v: View?) {
                    val nowTime = SystemClock.elapsedRealtime()
                    val aa = nowTime - clickTime
                    clickTime = SystemClock.elapsedRealtime()
                    if (aa < 1500) return
                    // Uses the root view's context, so it needs no attached activity.
                    NovelDetailsActivity.openByBook(view.context, bookInfo)
                }
            })

        view.findViewById<AppCompatImageView>(R.id.iv_close)
            .setOnClickListener(object : View.OnClickListener {
                private var clickTime: Long = 0L
                override fun onClick(v: View?) {
                    val nowTime = SystemClock.elapsedRealtime()
                    val aa = nowTime - clickTime
                    clickTime = SystemClock.elapsedRealtime()
                    if (aa < 1500) return
                    dismiss()
                }
            })
    }

    interface OnAddedListener {
        fun onAdded()
    }

    /**
     * Set by the caller after construction. It is a plain field, so a dialog that the system
     * re-creates starts with it null.
     */
    var addedListener: OnAddedListener? = null


    /**
     * Any exception from the remove or the show is printed and swallowed, and the dialog then
     * stays hidden.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
