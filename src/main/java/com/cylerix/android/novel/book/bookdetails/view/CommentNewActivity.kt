/*
 * Shows the first-level comments for a book or, when a chapter id is passed, for one chapter of
 * it. onCreate reads the extras that Starter.start packs, wires the adapter, the view model
 * observers and a keyboard detector, then requests page 1; later pages come through the load-more
 * listener. The view model holds the reply dialog, draft text and reply position, which both
 * onClick and the keyboard callback read. The activity registers on the event bus in onCreate and
 * unregisters in onDestroy; in between, bus events patch matching rows in firstLevelBeans.
 */
package com.cylerix.android.novel.book.bookdetails.view

import app.util.AppHelper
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
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter
import app.ui.base.BaseActivity
import app.reader.layout.KeyboardHeightDetector
import app.novel.comment.reply.ReplyDialogListener
import app.novel.comment.reply.FirstLevelCommentViewModel
import app.novel.book.comment.CommentAdapter
import app.novel.book.comment.CommentCloseListener
import app.novel.book.comment.CommentEventListener
import app.novel.book.comment.CommentInputDialog
import app.novel.book.comment.CommentListLoadedListener
import app.novel.book.comment.CommentLoadMoreListener2
import app.novel.book.comment.InitialLoadRunnable
import app.novel.book.comment.FirstCommentListener
import app.novel.book.comment.ReportDialog
import app.analytics.AgentHelper
import app.net.download.bus.EventBus
import app.net.download.bus.Subscribe
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_comment.*

class CommentNewActivity : BaseActivity() {
  @JvmField var bookInfo: BookInfo? = null
  @JvmField var chapterId: String? = null
  var keyboardWatcher: KeyboardHeightDetector? = null
  lateinit var commentViewModel: FirstLevelCommentViewModel
  @JvmField var commentAdapter: CommentAdapter? = null
  // Passed to CommentAdapter in onCreate; updateFirstLevelBean edits entries in place and then
  // notifies the adapter.
  @JvmField val firstLevelBeans: MutableList<FirstLevelBean> = mutableListOf()

  object Starter {
    @JvmStatic
    fun start(context: Context, bookInfo: BookInfo, authorUserId: Long, chapterId: String, title: String) {
      val intent = Intent(context, CommentNewActivity::class.java)
      intent.putExtra("EXTRA_BOOKINFO", bookInfo)
      intent.putExtra("author_user_id", authorUserId)
      intent.putExtra("chapter_id", chapterId)
      intent.putExtra("chapter_name", title)
      context.startActivity(intent)
    }
  }

  override fun getContentView(): Int {
    return R.layout.activity_comment
  }

  fun onClick(view: View) {
    when (view.id) {
      R.id.rl_comment -> {
        val viewModel = commentViewModel
        // A missing book or book id becomes an empty string here.
        val bookId = bookInfo?.book_id?.toString() ?: ""
        val recyclerView = rv_comment
        val chapter = chapterId
        // Any open dialog is closed first, then the input dialog is shown again with the view
        // model's saved draft and reply position.
        viewModel.dismissDialog(this)
        // The input dialog is created once and reused afterwards
        if (viewModel.replyDialog == null) {
          val dialog = CommentInputDialog(this, R.style.dialog)
          viewModel.replyDialog = dialog
          // The listener keeps the book id, recycler view and chapter captured when the dialog is
          // first built; later clicks reuse them.
          dialog.ratingListener = ReplyDialogListener(viewModel, recyclerView, bookId, chapter)
        }
        val draft = viewModel.replyDraft
        val type = viewModel.replyPosition
        viewModel.replyDialog?.showWithText(draft, type)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.statusBarColor = resources.getColor(R.color.color_bg_c1)
    AppHelper.setLightStatusBar(this, true)
    iv_comment.setOnClickListener(CommentCloseListener(this))
    EventBus.getInstance().register(this)
    AgentHelper.getInstance().logSimpleEvent("comment_page_show")
    commentViewModel = ViewModelProvider(this)[FirstLevelCommentViewModel::class.java]
    // Retrieve parcelable extra
    bookInfo = intent?.getParcelableExtra("EXTRA_BOOKINFO")
    // Without the book extra, the header, adapter, observers, first load and keyboard detector are
    // all skipped, leaving only the close button and bus registration set up.
    if (bookInfo == null) {
      return
    }
    chapterId = intent?.getStringExtra("chapter_id")
    val chapterName = intent?.getStringExtra("chapter_name")
    // A null or empty chapter id means book-level comments: a fixed reviews title replaces the
    // book name and the chapter line is hidden. The same test picks the analytics events and the
    // details launch in onItemClick.
    if (!TextUtils.isEmpty(chapterId)) {
      tv_book_name.text = bookInfo?.book_name
      tv_chapter_name.text = chapterName
    } else {
      tv_book_name.text = resources.getString(R.string.details_txt_reviews)
      tv_chapter_name.visibility = View.GONE
    }
    // Read through the nullable intent, so this is a Long? and every use falls back to 0.
    val authorUserId = intent?.getLongExtra("author_user_id", 0L)
    if (!TextUtils.isEmpty(chapterId)) {
      AgentHelper.getInstance().logSimpleEvent("comment_chapend_detail_show")
    }

    commentAdapter = CommentAdapter(this, firstLevelBeans, bookInfo?.book_id ?: 0L, authorUserId ?: 0L, chapterId)
    val lRecyclerViewAdapter = LRecyclerViewAdapter(commentAdapter as CommentAdapter)
    val layoutManager = LinearLayoutManager(this)
    rv_comment.layoutManager = layoutManager
    layoutManager.orientation = LinearLayoutManager.VERTICAL
    rv_comment.adapter = lRecyclerViewAdapter
    // 点击举报回调
    var self = this
    // Taps open CommentDetailsActivity, using the chapter variant when a chapter id is set; long
    // presses open the report sheet.
    commentAdapter?.listener = object : CommentAdapter.OnCommentActionListener {
      override fun onItemClick(item: FirstLevelBean) {
        if (!TextUtils.isEmpty(chapterId)) {
          AgentHelper.getInstance().logSimpleEvent("comment_chapend_detail_click")
        }
        if (TextUtils.isEmpty(chapterId)) {
          CommentDetailsActivity.launch(self@ this@CommentNewActivity, item, bookInfo, authorUserId ?: 0L)
        } else {
          CommentDetailsActivity.launchWithChapter(self@ this@CommentNewActivity, item, bookInfo, authorUserId?: 0L, chapterId, chapterName)
        }
        return
      }

      override fun onItemLongClick(item: FirstLevelBean) {
        val paddingLeft: Int = self@ resources.getDimensionPixelSize(R.dimen.dp_20)
        val paddingRight = self@ resources.getDimensionPixelSize(R.dimen.dp_20)
        val paddingBottom = self@ resources.getDimensionPixelSize(R.dimen.dp_13)
        val reportDialog = ReportDialog(self, bookInfo?.book_id
            ?: 0L, item.comment_id.toLong(), -1L)
        val dialog = Dialog(self, R.style.BottomDialogStyle)
        dialog.setContentView(reportDialog)
        reportDialog.setDialog(dialog)
        // Pads the decor view by the dp_20 dimension on each side and dp_13 at the bottom, and
        // pins the window full width to the bottom of the screen.
        var window = dialog.window
        if (window != null) {
          window.decorView.setPadding(paddingLeft, 0, paddingRight, paddingBottom)
          var params = window.attributes
          params.width = ViewGroup.LayoutParams.MATCH_PARENT
          params.height = ViewGroup.LayoutParams.WRAP_CONTENT
          params.gravity = Gravity.BOTTOM
          window.attributes = params
        }
        // Skipped once the activity is finishing, because the dialog would then have no live
        // activity to attach to.
        if (!isFinishing) {
          dialog.show()
        }
      }
    }
    // Pull-to-refresh is off, so data is fetched only by load-more paging and the empty view's
    // refresh action.
    rv_comment.setPullRefreshEnabled(false)
    // A mutable page number held by the load-more listener; it starts at 1, matching the page
    // requested by the next call.
    val page = Ref.IntRef()
    page.element = 1
    rv_comment.setOnLoadMoreListener(CommentLoadMoreListener2(page, self))
    commentViewModel.loadComments(1, bookInfo?.book_id, chapterId)
    commentViewModel.commentListData.observe(this, CommentListLoadedListener(self))
    commentViewModel.errorMessage.observe(this, CommentEventListener(self))
    commentViewModel.commentResult.observe(this, FirstCommentListener(self))
    keyboardWatcher = KeyboardHeightDetector(this,
        object : KeyboardHeightDetector.KeyboardHeightCallback {
          override fun onKeyboardShown(height: Int) {
          }

          // When the keyboard hides, the bottom bar shows the saved draft, or the input prompt if
          // the draft is empty, and the input dialog is dismissed.
          override fun onKeyboardHidden(height: Int) {
            if (TextUtils.isEmpty(commentViewModel.replyDraft)) {
              tv_comment?.text = resources.getString(R.string.reviews_toast_input)
            } else {
              tv_comment?.text = commentViewModel.replyDraft
            }
            commentViewModel.dismissDialog(self)
          }
        })

    // The empty view's refresh action runs InitialLoadRunnable for this activity.
    noDataView.onClickRefresh = InitialLoadRunnable(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getInstance().unregister(this)
    // Releases the detector and clears the field so it is not used after destruction.
    keyboardWatcher?.release(null)
    keyboardWatcher = null
  }

  // Takes updated comments posted under this event name and ignores null. Only the first row with
  // the same comment_id is patched; for example, an event for comment 42 with reply_count 5 sets
  // that row's count to 5. If no row matches, nothing is changed, but the adapter is still fully
  // refreshed.
  @Subscribe("Event_FirstLevelBean")
  fun updateFirstLevelBean(data: FirstLevelBean?) {
    if (data == null) return
    val firstLevelBean = firstLevelBeans.find { it.comment_id == data.comment_id }
    firstLevelBean?.reply_count = data.reply_count
    firstLevelBean?.like_count = data.like_count
    firstLevelBean?.is_like = data.is_like
    commentAdapter?.notifyDataSetChanged()
  }

  companion object {
    const val zeroValue = 0
  }
}
