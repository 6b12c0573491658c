/*
 * Shows a bottom dialog recommending one book on back press, with its cover, details, tags, star
 * rating and buttons to toggle the shelf or start reading. book, with its read_count, score and
 * book_id, must be set before onCreate runs. onCreate then asks NovelRepository whether the book
 * is shelved, and ShelfStatusCallback sets inShelf. A tap on the add button sends operation 3 or 1
 * depending on inShelf, and BookshelfToggleCallback flips the flag afterwards. Back presses follow
 * the same armed-then-confirmed steps as ChapterBackDialog.
 */
package app.launch

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.analytics.AgentHelper
import app.analytics.event.ModuleActionEvent
import app.device.util.DeviceUtils
import app.image.ImageLoader
import app.novel.task.NovelRepository
import app.ui.dialog.CustomDialog
import app.ui.login.UserInfoHelper
import app.util.AppHelper
import app.util.logger.NovelLog
import app.util2.ToastUtils
import ad.nativead.NewStyleTagLabel
import com.cylerix.android.novel.common.widget.CoverImageView
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.read.view.ReadActivity
import com.cylerix.android.novelcore.book.entity.BookChapterInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.BookTagInfo
import com.cylerix.android.novelcore.config.entity.PopUpInfo
import com.google.android.gms.common.util.CollectionUtils
import java.text.DecimalFormat
import kotlin.math.roundToInt

class RecommendBackDialog(context: Context) : CustomDialog(context, R.style.BottomDialogStyle), View.OnClickListener {

    var book: BookInfo? = null
    var popUp: PopUpInfo? = null
    var chapters: List<BookChapterInfo>? = null
    var listener: PopUpCallback? = null
    var inShelf: Boolean = false
    @JvmField var backArmed: Boolean = false
    @JvmField var backConfirmed: Boolean = false

    companion object {
        const val DEFAULT_ZERO: Int = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_pressback_recommend)

        ImageLoader
                .loadRounded(context, app.account.ui.AppHelper.utils.toAbsoluteUrl(book?.book_cover_thumb), getContext().resources.getDimension(R.dimen.dp_10).toInt())
                .into(findViewById<CoverImageView>(R.id.image))

        //小说名
        findViewById<TextView>(R.id.tv_book_name).setText(book?.book_name)
        //作家
        findViewById<TextView>(R.id.tv_author).setText(book?.author_nick_name)
        //连载状态
        findViewById<TextView>(R.id.tv_status).setText(context.resources.getString(if (book != null && book?.serial_status == 2) R.string.book_txt_complete else R.string.book_txt_ongoing))
        //字数
        var viewsCount = book?.read_count!!
        // Counts above one million show in millions with one decimal, others in thousands:
        // 1,230,000 gives "1.2M ", 12,300 gives "12.3K ", and exactly 1,000,000 gives "1000.0K ".
        if (viewsCount > 1000000) {
            var wordNum = java.lang.Float.valueOf((viewsCount / 1000000.0).toFloat())
            var showWord = DecimalFormat("0.0").format(wordNum)
            findViewById<TextView>(R.id.tv_word_count).setText(showWord + "M ")
        } else {
            var wordNum = (viewsCount / 1000.0).toFloat()
            var showWord = DecimalFormat("0.0").format(wordNum)
            findViewById<TextView>(R.id.tv_word_count).setText(showWord + "K ")
        }
        //标签
        if (!CollectionUtils.isEmpty(book?.book_tag_items)) {
            val bookTagItems = book?.book_tag_items
            var highlightTags: ArrayList<BookTagInfo?>? = null
            if (bookTagItems != null) {
                highlightTags = ArrayList<BookTagInfo?>()
                for (item in bookTagItems) {
                    if (item.is_point == DEFAULT_ZERO + 1) {
                        highlightTags.add(item)
                    }
                }
            }
            var otherTags: ArrayList<BookTagInfo?>? = null
            if (bookTagItems != null) {
                otherTags = ArrayList<BookTagInfo?>()
                for (item in bookTagItems) {
                    if (item.is_point == DEFAULT_ZERO) {
                        otherTags.add(item)
                    }
                }
            }
            val tagList = ArrayList<BookTagInfo?>()
            if (highlightTags != null) {
                tagList.addAll(highlightTags)
            }
            if (otherTags != null) {
                tagList.addAll(otherTags)
            }
            //标签
            val labels = tagList.size
            // Existing labels are removed first, so the row holds only this book's tags.
            findViewById<LinearLayout>(R.id.novel_label).removeAllViews()
            for (i in 0 until labels) {
                val tagInfo = tagList[i]!!
                val tag = NewStyleTagLabel(context)
                tag.bindTagInfo(tagInfo, false)
                findViewById<LinearLayout>(R.id.novel_label).addView(tag)
            }
            findViewById<LinearLayout>(R.id.novel_label).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.novel_label).visibility = View.GONE
        }
        //描述
        findViewById<TextView>(R.id.desc).setText(book?.book_desc)
        //评分
        val score = book?.score!!
        findViewById<LinearLayout>(R.id.ln_grade).removeAllViews()
        // Scores below 6.0 hide the rating row entirely.
        if (score < 6.0) {
            findViewById<LinearLayout>(R.id.ln_grade).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ln_grade).visibility = View.VISIBLE

            // The rounded score is halved into five stars. A score of 8 gives 4 lit stars and 1
            // grey one. A score of 7 gives eveNum 3, isOdd true and startNum 4: three lit stars, a
            // half star in fourth place, then one grey star.
            var realNum = score.roundToInt()
            var eveNum = realNum / 2
            val startNum: Int
            var isOdd: Boolean = false
            when (realNum % 2 == 0) {
                true -> {
                    isOdd = false
                    when (isOdd) {
                        true -> startNum = eveNum + 1
                        false -> startNum = eveNum
                    }
                }
                false -> {
                    isOdd = true
                    when (isOdd) {
                        true -> startNum = eveNum + 1
                        false -> startNum = eveNum
                    }
                }
            }
            var i = 0
            while (i < startNum) {
                // A half star is two 9-dp images, lit then grey, which together fill the width of
                // one 18-dp star.
                if (isOdd && i == startNum - 1) {//单数的奇数 最后一个是半颗星 特殊处理
                    addGradeStar(6, R.drawable.ic_svg_star5, R.color.color_bg_c5, 9)
                    addGradeStar(0, R.drawable.ic_svg_star6, R.color.color_bg_c2, 9)

                } else {
                    if (i == 0) {//首个星星左边距为20
                        addGradeStar(20, R.drawable.ic_svg_star2, R.color.color_bg_c5, 18)
                    } else {
                        addGradeStar(6, R.drawable.ic_svg_star2, R.color.color_bg_c5, 18)
                    }
                }
                i++
            }
            val noLightStart = 5 - startNum
            i = 0
            while (i < noLightStart) {
                addGradeStar(6, R.drawable.ic_svg_star2, R.color.color_bg_c2, 18)
                i++
            }
            val tv = TextView(context)
            val layParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layParams.leftMargin = getContext().resources.getDimension(R.dimen.dp_12).toInt()
            tv.layoutParams = layParams
            layParams.gravity = Gravity.CENTER
            tv.setTextColor(context.resources.getColor(R.color.color_bg_c5))
            tv.textSize = 22.0f
            // The unrounded score is shown beside the stars, e.g. 7.0.
            tv.text = score.toString() + ""
            findViewById<LinearLayout>(R.id.ln_grade).addView(tv)
        }

        //判断 小说 是否在书架   在书架就查询 本地数据 绑定数据
        val bookId = book?.book_id!!
        val userId = UserInfoHelper.getUserId()
        NovelRepository.getInstance().queryBookInfoList(
                userId,
                bookId,
                ShelfStatusCallback(this))

        //按钮监听
        findViewById<ImageView>(R.id.ivAdd).setOnClickListener(this)
        findViewById<Button>(R.id.bt_read).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.rootLayout)!!.setOnClickListener(this)

        // SetVisibleTask runs 250 ms after layout setup.
        findViewById<TextView>(R.id.desc)!!.postDelayed(SetVisibleTask(this), 250)

    }

    /**
     * Adds one star image to the grade row.
     */
    fun addGradeStar(marginLeftValue: Int, drawableId: Int, colorId: Int, widthValue: Int) {
        // Width comes from the dp argument, but height is fixed at dp_18, so the 9-dp halves are
        // half width at full height.
        val star = ImageView(context)
        var layParams = LinearLayout.LayoutParams(
                DeviceUtils.dpToPx(context, widthValue),
                context.resources.getDimension(R.dimen.dp_18).toInt());
        layParams.gravity = Gravity.CENTER
        layParams.leftMargin = DeviceUtils.dpToPx(context, marginLeftValue)
        star.layoutParams = layParams
        star.setImageDrawable(DeviceUtils.getTintedDrawable(context, drawableId, context.resources.getColor(colorId)))
        findViewById<LinearLayout>(R.id.ln_grade).addView(star)
    }

    override fun onClick(v: View?) {
        //打点
        val event = ModuleActionEvent()
        event.moduleType = "returnKey"
        event.path = "default"
        event.moduleId = popUp?.popup_id.toString()
        event.title = popUp?.popup_name
        event.category = "bookDetail"
        event.action = "click"
        // book must be set before any click, including a root tap, because the log reads book_id
        // first.
        event.bookId = book!!.book_id
        AgentHelper.getInstance().logEvent(event)

        when (v?.id) {
            R.id.ivAdd -> {
                //添加 或者 删除书架 重新绑定按钮
                if (chapters != null && book != null) {
                    val bookIds = ArrayList<Long>()
                    bookIds.add(book?.book_id!!)
                    val bookInfo = AppHelper.toBookInfoBean(UserInfoHelper.getUserId(), book)
                    val chapterInfos = AppHelper.toBookChapterBeanList(book?.book_id!!, chapters)
                    //回调 重新绑定按钮
                    if (inShelf) {
                        // Operation codes 3 and 1 must match the actions BookshelfToggleCallback
                        // checks; inShelf flips only when the request succeeds.
                        AppHelper.getSingleton().bookShelfRepository.operateShelf(3, bookIds, BookshelfToggleCallback(3, bookInfo, this, chapterInfos))
                    } else {
                        AppHelper.getSingleton().bookShelfRepository.operateShelf(1, bookIds, BookshelfToggleCallback(1, bookInfo, this, chapterInfos))
                    }
                }
            }
            R.id.bt_read -> {
                if (book != null) {
                    dismiss()
                    ReadActivity.launchBookInfoOnly(context, book)
                }
            }
            R.id.rootLayout -> {
                dismiss()
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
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

                // Set after the branch, so the armed press that shows the tip makes the next one
                // call onComplete.
                backConfirmed = true
                findViewById<TextView>(R.id.desc)?.postDelayed(ClearLoadingTask(this), 3000)
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
