/*
 * Shows a top-anchored pop-up for one book from the launching intent, with its cover, title,
 * tagged blurb, a formatted read count and six randomly chosen avatars, and closes at once if the
 * app is in the foreground or no book was passed. The close icon opens a non-cancelable
 * confirmation dialog wired to read and dismiss listeners, and the card background opens
 * SplashActivity with the book and style 2. finish adds a fade, and onDestroy clears local
 * notification 10005 on every exit.
 */
package com.cylerix.android.novel.notification.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.home.SplashActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import app.notification.listener.BookNotificationStyle2DismissListener
import app.notification.listener.BookNotificationStyle2ReadListener
import app.account.ui.AppHelper
import app.analytics.AgentHelper
import app.core.AppManager
import app.device.util.DeviceUtils
import app.image.ImageLoader
import app.notification.local.LocalPushManager2
import app.dialog.ConfirmDialog
import app.ui.base.BaseActivity
import app.ui.dialog.BaseDialog
import java.text.DecimalFormat
import java.util.Arrays

class BookNotificationStyle2Activity : BaseActivity() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun getContentView(): Int {
        return R.layout.activity_notification_book_style2
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Top gravity is applied to the window before the base class's onCreate runs.
        window.setGravity(Gravity.TOP)
        super.onCreate(savedInstanceState)
        //若用户打开了APP,推送消息不显示
        if (AppManager.isForeground()) {
            // An early return here means no views are filled and no show events are logged.
            finish()
            return
        }

        val bookInfo: BookInfo? = intent.getParcelableExtra<BookInfo>("LOCAL_BOOK_TANKUANG_EXTRAS_BOOK")

        if (bookInfo == null) {
            finish()
            return
        }

        ImageLoader.loadRounded(this, AppHelper.utils.toAbsoluteUrl(bookInfo?.book_cover_thumb), DeviceUtils.dpToPx(this, 4))
                .into(this.findViewById<ImageView>(R.id.iv_img_style2))

        this.findViewById<TextView>(R.id.tv_book_name_style2).text = bookInfo?.book_name
        // str keeps the bracketed tag apart so its length can bound the colored span; a non-empty
        // editor_recommend is preferred over book_desc.
        var str = "[" + this.resources.getString(R.string.limit_btn_freetag) + "]"
        var strResult = if (!TextUtils.isEmpty(bookInfo?.editor_recommend)) {
            str + bookInfo?.editor_recommend
        } else {
            str + bookInfo?.book_desc
        }
        val spannableString = SpannableString(strResult)
        // Only characters 0 up to str.length, which are the tag and its brackets, get the color.
        spannableString.setSpan(ForegroundColorSpan(this.resources.getColor(R.color.color_text_t7)), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.findViewById<TextView>(R.id.tv_book_desc_style2).text = spannableString
        // This resource is used as a format pattern that receives the abbreviated count built
        // below.
        val dbNum = this.resources.getString(R.string.push_txt_readed)

        if (bookInfo != null) {
            // Counts above one million are shown in millions and all others in thousands, each
            // with one decimal: 2,345,678 gives 2.3M, 56,789 gives 56.8K and 400 gives 0.4K.
            if (bookInfo.read_count > 1000000) {
                this.findViewById<TextView>(R.id.tv_book_read_num_style2).text = String.format(dbNum, "" + DecimalFormat("0.0").format((bookInfo.read_count / 1E6).toFloat()) + "M")
            } else {
                this.findViewById<TextView>(R.id.tv_book_read_num_style2).text = String.format(dbNum, "" + DecimalFormat("0.0").format((bookInfo.read_count / 1000.0).toFloat()) + "K")
            }
        }

        // Shuffling 1 to 10 and taking the first six entries gives six distinct avatar numbers, so
        // no picture repeats within one pop-up.
        val asList = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
        asList.shuffle()

        // Each number selects a drawable by name; for example, 7 resolves the drawable named
        // icon_head7.
        this.findViewById<ImageView>(R.id.iv_img1_style2).setImageResource(DeviceUtils.getDrawableResId(this, "icon_head" + (asList[0])))
        this.findViewById<ImageView>(R.id.iv_img2_style2).setImageResource(DeviceUtils.getDrawableResId(this, "icon_head" + (asList[1])))
        this.findViewById<ImageView>(R.id.iv_img3_style2).setImageResource(DeviceUtils.getDrawableResId(this, "icon_head" + (asList[2])))
        this.findViewById<ImageView>(R.id.iv_img4_style2).setImageResource(DeviceUtils.getDrawableResId(this, "icon_head" + (asList[3])))
        this.findViewById<ImageView>(R.id.iv_img5_style2).setImageResource(DeviceUtils.getDrawableResId(this, "icon_head" + (asList[4])))
        this.findViewById<ImageView>(R.id.iv_img6_style2).setImageResource(DeviceUtils.getDrawableResId(this, "icon_head" + (asList[5])))


        this.findViewById<ImageView>(R.id.iv_close_style2).setOnClickListener {
            // The confirm listener is given both this activity and the book, and the cancel
            // listener only the activity.
            val confirmDialog: BaseDialog = ConfirmDialog(this, ConfirmDialog.Params().apply {
                this.cancelable = false
                this.confirmText = this@BookNotificationStyle2Activity.getResources().getString(R.string.new_txt_yes)
                this.cancelText = this@BookNotificationStyle2Activity.getResources().getString(R.string.new_txt_not)
                this.content = this@BookNotificationStyle2Activity.getResources().getString(R.string.new_txt_novel)
                this.onConfirmListener = BookNotificationStyle2ReadListener(this@BookNotificationStyle2Activity, bookInfo!!)
                this.onCancelListener = BookNotificationStyle2DismissListener(this@BookNotificationStyle2Activity)
            })
            // The ConfirmDialog view is hosted by a plain Dialog, which setDialog hands back to
            // it.
            val dialog = Dialog(this, R.style.CenterDialogStyle)
            dialog.setContentView(confirmDialog)
            confirmDialog.setDialog(dialog)
            val win = dialog.window
            win?.apply {
                val lp = attributes
                decorView.setPadding(DeviceUtils.dpToPx(this@BookNotificationStyle2Activity, 20), 0, DeviceUtils.dpToPx(this@BookNotificationStyle2Activity, 20), 0)
                // The width is the full screen, and the 20dp decor padding on each side narrows
                // the visible content.
                lp.width = this@BookNotificationStyle2Activity.resources.displayMetrics.widthPixels
                attributes = lp
            }
            // Guards against showing the dialog on an activity that is finishing or for which
            // isStateEnable() is false.
            if (!isFinishing && isStateEnable()) {
                dialog.show()
            }
        }
        this.findViewById<RelativeLayout>(R.id.ll_bg_style2).setOnClickListener {
            launchSplashWithBook(bookInfo!!)
        }
        AgentHelper.getInstance().logSubEvent("Pushpopups_Show", "Scene1", "big2")
        AgentHelper.getInstance().logSubEvent("Pushpopups_Show", "Scene1", "book")
    }

    fun launchSplashWithBook(bookInfo: BookInfo) {
        val intent = Intent(this, SplashActivity::class.java).apply {
            action = "LOCAL_BOOK_TANKUANG_ACTION"
            putExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_BOOK", bookInfo)
            // Style 2 marks this variant in the launch extras, next to the book.
            putExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_SHOW_STYLE", 2)
        }
        this.startActivity(intent)
        // Finishing after startActivity removes the pop-up once the app is opened.
        this.finish()
    }

    override fun finish() {
        super.finish()
        // Applies the fade to every finish, including the early ones in onCreate.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onDestroy() {
        LocalPushManager2.cancelNotification(applicationContext, 10005)
        super.onDestroy()
    }
}
