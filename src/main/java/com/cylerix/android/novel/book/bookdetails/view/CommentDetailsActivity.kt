/*
 * Shows one top-level comment with its paged list of replies, taking the comment, the book and the
 * author id from the launching Intent's extras. onCreate fills the header from the FirstLevelBean,
 * builds the reply list from ChildCommentAdapter wrapped in LRecyclerViewAdapter, and asks
 * CommentReplyViewModel for the first page. The view model's errorMessage, replyList and
 * replyResult LiveData feed callbacks that are handed the adapter. Reply dialogs go through
 * showReplyDialog, and a keyboard height detector restores the input text when the keyboard hides.
 * Setup runs only when both the comment and the book extras are present, and finish posts the
 * comment on EventBus.
 */
package com.cylerix.android.novel.book.bookdetails.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.ReplyInfo
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter

import kotlinx.android.synthetic.main.activity_details_comment.*

import app.util.AppHelper
import app.device.util.DeviceUtils
import app.ui.base.BaseActivity
import app.ui.login.UserInfoHelper
import app.util2.DateUtils
import app.novel.comment.reply.CommentReplyViewModel
import app.reader.layout.KeyboardHeightDetector
import app.net.download.bus.EventBus
import app.novel.book.comment.CommentAvatarClick
import app.novel.book.comment.CommentCloseClick
import app.novel.book.comment.CommentErrorCallback
import app.novel.book.comment.CommentListCallback
import app.novel.book.comment.CommentLikeClickListener
import app.novel.book.comment.CommentLoadMoreListener
import app.novel.book.comment.CommentLongClick
import app.novel.book.comment.CommentReplyClick
import app.novel.book.comment.CommentReplyListener
import app.novel.book.comment.CommentSendClick
import app.novel.book.comment.ChildCommentAdapter
import app.novel.book.comment.ReportDialog

import kotlin.jvm.internal.Ref

class CommentDetailsActivity : BaseActivity() {
    /**
     * Read from the "EXTRA_BOOK" extra; if it is null, onCreate skips all setup after the status
     * bar and close button.
     */
    @JvmField var bookInfo: BookInfo? = null
    /**
     * Read from the "AUTHOR_USER_ID" extra, defaulting to 0. It marks the writer tag and is passed
     * to the adapter, and compared with the logged-in user id it decides canDelete.
     */
    @JvmField var authorUserId = 0L
    @JvmField var firstLevelBean: FirstLevelBean? = null
    /**
     * Assigned only inside the branch of onCreate that needs both extras; onClick and the keyboard
     * callback read it as well.
     */
    lateinit var commentDetailsModel: CommentReplyViewModel
    private var inputHelper: KeyboardHeightDetector? = null
    /**
     * A non-empty value switches the header to book name plus chapter name, and it is passed on to
     * every reply dialog.
     */
    @JvmField var chapterId: String? = null

    /**
     * The same list instance is handed to ChildCommentAdapter, so onPositionClick and the adapter
     * index the same contents.
     */
    @JvmField val replies = mutableListOf<ReplyInfo>()

    override fun getContentView(): Int = R.layout.activity_details_comment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = resources.getColor(R.color.color_bg_c1)
        window.statusBarColor = color
        AppHelper.setLightStatusBar(this, true)
        iv_comment_detail.setOnClickListener(CommentCloseClick(this))
        // These extra keys must match the ones written by launch and launchWithChapter.
        firstLevelBean = intent?.getParcelableExtra<FirstLevelBean>("FirstLevelBean")
        chapterId = intent?.getStringExtra("chapter_id")
        val chapterName = intent?.getStringExtra("chapter_name")
        bookInfo = intent?.getParcelableExtra<BookInfo>("EXTRA_BOOK")
        val comment = firstLevelBean
        val book = bookInfo
        if (comment != null && book != null) {

            // Example: launchWithChapter with chapter id "12" shows the book and chapter names,
            // while launch sets no chapter id, giving the generic title with the chapter line
            // hidden.
            if (!TextUtils.isEmpty(chapterId)) {
                tv_book_name_detail.text = bookInfo?.book_name
                tv_chapter_name_detail.text = chapterName
            } else {
                tv_book_name_detail.text = resources.getString(R.string.comment_details)
                tv_chapter_name_detail.visibility = View.GONE
            }

            // The comment's own chapter title is shown only when no chapter id was passed, so the
            // chapter never appears in both header views.
            if (!TextUtils.isEmpty(firstLevelBean?.chapter_title ?: "") && TextUtils.isEmpty(chapterId)) {
                tv_chapter_name_details.visibility = View.VISIBLE
                tv_chapter_name_details.text = firstLevelBean?.chapter_title ?: ""
            }

            lyCommentDetailHead.setOnClickListener(CommentAvatarClick(this))
            // A missing extra leaves the author id at 0.
            authorUserId = intent?.getLongExtra("AUTHOR_USER_ID", 0L) ?: 0L
            commentDetailsModel = ViewModelProvider(this).get(CommentReplyViewModel::class.java)
            tv_content.text = firstLevelBean?.content
            // A null create_time is formatted as 0.
            val time = DateUtils.formatDate(firstLevelBean?.create_time ?: 0L, DateUtils.dateFormat)
            tv_time.text = time
            // A count of 0 shows a label instead of the number; any other value is shown as text.
            if (firstLevelBean?.reply_count == 0) {
                tv_reply_comment.text = resources.getString(R.string.inbox_txt_reply)
            } else {
                tv_reply_comment.text = "${firstLevelBean?.reply_count}"
            }
            val yearActType = firstLevelBean?.year_act_type ?: 0
            val yearActRank = firstLevelBean?.year_act_rank ?: 0
            // Badge choice: type 3 with rank at most 10 shows the author badge, type 4 with a
            // positive rank shows the reader badge. Type 3 with rank 12 shows neither, and since
            // rank defaults to 0, type 3 with no rank still shows the author badge.
            if (yearActType == 3 && yearActRank <= 10) {
                iv_reward_author.visibility = View.VISIBLE
                iv_reward_read_detail.visibility = View.GONE
            } else if (yearActType == 4 && yearActRank > 0) {
                iv_reward_read_detail.visibility = View.VISIBLE
                iv_reward_author.visibility = View.GONE
            } else {
                iv_reward_author.visibility = View.GONE
                iv_reward_read_detail.visibility = View.GONE
            }

            if (firstLevelBean?.like_count == 0) {
                tv_give_comment.text = resources.getString(R.string.score_like)
            } else {
                tv_give_comment.text = "${firstLevelBean?.like_count}"
            }
            // An empty nickname is replaced in the bean itself with the current user's display
            // name, and that changed bean is what finish posts.
            if (TextUtils.isEmpty(firstLevelBean?.nickname)) {
                firstLevelBean?.nickname = UserInfoHelper.getDisplayName()
            }
            tv_user_name.text = firstLevelBean?.nickname
            iv_header.setAvatar(firstLevelBean?.avatar, firstLevelBean?.nickname, false,
                firstLevelBean?.user_id ?: 0)
            ll_like.setOnClickListener(CommentLikeClickListener(this))
            // The report icon stays hidden although its click listener is still set.
            iv_report.visibility = View.GONE
            iv_report.setOnClickListener(CommentReplyClick(this))
            // The writer tag appears only when the commenter's id equals authorUserId.
            if (firstLevelBean?.user_id == authorUserId) {
                tv_writer.visibility = View.VISIBLE
            } else {
                tv_writer.visibility = View.GONE
            }
            // An is_like of 0 gives the grey icon and 1 the tinted one; any other value keeps the
            // layout's default image.
            if (firstLevelBean?.is_like == 0) {
                iv_like.setImageDrawable(DeviceUtils.getTintedDrawable(
                    this, R.drawable.ic_svg_helpful, resources.getColor(R.color.color_icon_i3)
                ))
            } else if (firstLevelBean?.is_like == 1) {
                iv_like.setImageDrawable(DeviceUtils.getTintedDrawable(
                    this, R.drawable.ic_svg_helpful2, resources.getColor(R.color.color_bg_c5)
                ))
            }
            val score = firstLevelBean?.score ?: 0f
            AppHelper.setStarRating(score, ll_grade)
            // The adapter gets the commenter's id and the author id alongside the shared replies
            // list.
            val adapter = ChildCommentAdapter(this, replies, firstLevelBean?.user_id ?: 0, authorUserId)
            val lRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
            val linearLayoutManager = LinearLayoutManager(this)
            rv_comment.layoutManager = linearLayoutManager
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            rv_comment.adapter = lRecyclerViewAdapter
            // Only load-more paging is enabled; pull-to-refresh is turned off.
            rv_comment.setPullRefreshEnabled(false)
            // Page counter shared with the load-more listener
            val infoPage = Ref.IntRef()
            // Starts at 1 because page 1, with a page size of 10, is requested below; the
            // load-more listener holds the same counter.
            infoPage.element = 1
            rv_comment.setOnLoadMoreListener(CommentLoadMoreListener(infoPage, this))
            adapter.listener = object : ChildCommentAdapter.ChildActionListener {
                override fun onReplyClick(replyInfo: ReplyInfo) {
                    val top = resources.getDimensionPixelSize(R.dimen.dp_20)
                    val bottom = resources.getDimensionPixelSize(R.dimen.dp_20)
                    val leftRight = resources.getDimensionPixelSize(R.dimen.dp_13)
                    // The report view gets the book id and the tapped reply's comment and reply
                    // ids, then is hosted in a bottom-anchored full-width dialog.
                    val reportDialog = ReportDialog(this@CommentDetailsActivity, bookInfo?.book_id ?: 0L, replyInfo.comment_id.toLong(), replyInfo.reply_id.toLong())
                    val dialog = Dialog(this@CommentDetailsActivity, R.style.BottomDialogStyle)
                    dialog.setContentView(reportDialog)
                    reportDialog.setDialog(dialog)
                    val window = dialog.window
                    window?.let {
                        // Pads the decor view on the left, right and bottom with the dimensions
                        // read above, and none on top.
                        it.decorView.setPadding(top, 0, bottom, leftRight)
                        val attr = it.attributes
                        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
                        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        attr.gravity = Gravity.BOTTOM
                        it.attributes = attr
                    }
                    // Showing a dialog for an activity that is finishing can fail, so it is
                    // skipped then.
                    if (!isFinishing) {
                        dialog.show()
                    }
                }

                override fun onPositionClick(pos: Int) {
                    // Ignores positions outside the current list, such as a tap arriving after the
                    // list shrank.
                    if (pos >= replies.size) {
                        return
                    }
                    val replyInfo = replies[pos]
                    // Deleting is offered only when the logged-in user is the book's author.
                    val canDelete = authorUserId == UserInfoHelper.getUserId()
                    commentDetailsModel.showReplyDialog(
                        this@CommentDetailsActivity,
                        replyInfo.comment_id.toLong(),
                        replyInfo.reply_id.toLong(),
                        replyInfo.user_id,
                        null,
                        bookStoreId = "${bookInfo?.book_id ?: 0}",
                        bookStoreChapterView = rv_comment,
                        replyName = replyInfo.nickname ?: "",
                        canDelete = canDelete,
                        chapter_id = this@CommentDetailsActivity.chapterId
                    )
                }

            }

            // Without a comment id no replies are requested.
            if (firstLevelBean?.comment_id != null) {
                commentDetailsModel.loadReplies(firstLevelBean?.comment_id?.toLong() ?: 0L, 1, 10)
            }
            commentDetailsModel.errorMessage.observe(this, CommentErrorCallback(this))
            // The adapter is wrapped in a Ref.ObjectRef so the list and reply callbacks receive
            // it.
            commentDetailsModel.replyList.observe(this, CommentListCallback(this, Ref.ObjectRef<Any>().also { it.element = adapter }))
            commentDetailsModel.replyResult.observe(this, CommentReplyListener(this, Ref.ObjectRef<Any>().also { it.element = adapter }))
            val cMessageInputCallback = object : KeyboardHeightDetector.KeyboardHeightCallback {
                override fun onKeyboardHidden(keyboardHeight: Int) {
                    // When the keyboard hides, the input row shows the saved draft, or the hint if
                    // the draft is empty, and the reply dialog is dismissed.
                    if (TextUtils.isEmpty(commentDetailsModel.replyDraft)) {
                        tv_comment?.text = resources.getString(R.string.reviews_toast_input)
                    } else {
                        tv_comment?.text = commentDetailsModel.replyDraft
                    }
                    commentDetailsModel.dismissDialog()
                }

                override fun onKeyboardShown(keyboardHeight: Int) {
                }
            }
            // Kept in a field so onDestroy can release it.
            inputHelper = KeyboardHeightDetector(this, cMessageInputCallback)
            rl_group.setOnClickListener(CommentSendClick(this))
            rl_group.setOnLongClickListener(CommentLongClick(this))
        }
    }

    /**
     * Tapping rl_comment replies to the top-level comment itself, so the reply id is 0 and the
     * reply name is the commenter's nickname.
     */
    fun onClick(view: View) {
        if (view.id == R.id.rl_comment) {
            val canDelete = authorUserId == UserInfoHelper.getUserId()
            commentDetailsModel.showReplyDialog(
                this,
                firstLevelBean?.comment_id?.toLong() ?: 0,
                0,
                firstLevelBean?.user_id ?: 0,
                null,
                bookStoreId = "${bookInfo?.book_id ?: 0}",
                bookStoreChapterView = rv_comment,
                replyName = firstLevelBean?.nickname ?: "",
                canDelete = canDelete,
                chapter_id = chapterId
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the detector and clears the field so it is not used after destroy.
        inputHelper?.release(null)
        inputHelper = null
    }

    override fun finish() {
        // Posted before super.finish, so listeners get the bean as changed here, such as a
        // filled-in nickname; it is posted even when null.
        EventBus.getInstance().post(firstLevelBean, "Event_FirstLevelBean")
        super.finish()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, comment: FirstLevelBean, info: BookInfo?, userId: Long) {
            val intent = Intent(context, CommentDetailsActivity::class.java)
            intent.putExtra("FirstLevelBean", comment)
            intent.putExtra("AUTHOR_USER_ID", userId)
            intent.putExtra("EXTRA_BOOK", info)
            context.startActivity(intent)
        }

        /**
         * Adds chapter id and name, so the header shows the book and chapter names and replies
         * carry the chapter id.
         */
        fun launchWithChapter(
            context: Context,
            comment: FirstLevelBean,
            info: BookInfo?,
            userId: Long,
            chapterId: String?,
            chapterName: String?
        ) {
            val intent = Intent(context, CommentDetailsActivity::class.java)
            intent.putExtra("FirstLevelBean", comment)
            intent.putExtra("AUTHOR_USER_ID", userId)
            intent.putExtra("chapter_id", chapterId)
            intent.putExtra("chapter_name", chapterName)
            intent.putExtra("EXTRA_BOOK", info)
            context.startActivity(intent)
        }
    }
}
