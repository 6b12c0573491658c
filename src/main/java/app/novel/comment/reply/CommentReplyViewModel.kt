/*
 * Holds the state for replying to one comment and for loading that comment's replies.
 * showReplyDialog opens a CommentInputDialog whose listener keeps the draft and rating here. On
 * submit, the listener posts to /bookcomment/reply and hands the answer to ReplySubmitCallback,
 * which fills replyResult. loadReplies posts to /bookcomment/replyList and fills replyList or
 * errorMessage. The dialog is held here, so the screen should call dismissDialog when it is
 * finished.
 */
package app.novel.comment.reply

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.novel.book.comment.CommentInputDialog
import app.novel.core.comment.CommentApi
import app.novel.core.comment.CommentListCallback
import app.novel.core.comment.ReplySuccessCallback
import app.novel.http.NovelHttpClient
import app.ui.callback.Callback2
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.ReplyInfo

class CommentReplyViewModel : ViewModel() {
    /**
     * Last rating reported by the dialog. It is passed back into showWithText and reset to 0 after
     * a submit.
     */
    var replyPosition: Int = 0
    var replyDialog: CommentInputDialog? = null
    /**
     * Distance the list scrolls back up when the dialog closes. It is set from outside this file.
     */
    var listOffset: Int = 0
    val replyList = MutableLiveData<List<ReplyInfo>>()
    val errorMessage = MutableLiveData<String>()
    val replyResult = MutableLiveData<ReplyInfo>()
    /**
     * Unsent reply text, restored into the next dialog so that closing it keeps what was typed.
     */
    var replyDraft: String = ""

    fun showReplyDialog(context: Context, commentId: Long, replyReplyId: Long, replyUserId: Long, headerView: View?, bookStoreId: String?, bookStoreChapterView: RecyclerView, replyName: String, canDelete: Boolean, chapter_id: String?) {
        // This clears replyDialog, so the null check below always passes. A new dialog is built on
        // each call, and its listener captures this call's comment, reply and user ids.
        dismissDialog()
        if (replyDialog == null) {
            replyDialog = CommentInputDialog(context, R.style.dialog).apply {
                starLayout.visibility = View.GONE
                val hint = context.resources.getString(R.string.comment_reply) + " @" + replyName
                inputField.hint = hint
                inputEnabled = true
                // Keeps the draft text and rating between openings and posts the reply on submit
                ratingListener = object : CommentInputDialog.OnRatingListener {
                    override fun onRatingChanged(rating: Int) {
                        replyPosition = rating
                    }

                    override fun onTextChanged(text: String?) {
                        if (text != null) {
                            replyDraft = text
                        }
                    }

                    override fun dismiss() {
                        try {
                            // Any exception from the scroll is printed and dropped, so closing the
                            // dialog cannot crash here.
                            bookStoreChapterView.smoothScrollBy(0, -listOffset)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onSubmit(content: String, score: Float) {
                        // The draft and rating are cleared before the request goes out, so the
                        // next dialog opens empty even if the post fails.
                        replyPosition = 0
                        replyDraft = ""
                        // A null book store id is sent as 0.
                        val bookId = bookStoreId?.toLong() ?: 0L
                        val api = CommentApi()
                        val callback = ReplySubmitCallback(bookId, content, commentId, replyReplyId, replyUserId, this@CommentReplyViewModel)
                        val params = HashMap<String, Any>()
                        params["book_id"] = bookId
                        params["comment_id"] = commentId
                        params["reply_reply_id"] = replyReplyId
                        params["reply_user_id"] = replyUserId
                        params["content"] = content
                        // Sent as 1 when the caller allows deletion, otherwise 0.
                        params["is_author"] = if (canDelete) 1 else 0
                        // The chapter id is sent only when it is non-empty; otherwise the
                        // chapter_id key is left out.
                        if (!chapter_id.isNullOrEmpty()) {
                            params["chapter_id"] = chapter_id
                        }
                        NovelHttpClient.getInstance().post("/bookcomment/reply", params, ReplySuccessCallback(api, callback))
                    }
                }
            }
        }
        replyDialog?.showWithText(replyDraft, replyPosition)
    }

    fun loadReplies(commentId: Long, pageIndex: Int, pageSize: Int) {
        val api = CommentApi()
        val callback = object : Callback2<Any?> {
            override fun onError(code: Int, message: String?) {
                // Page 1 and later pages report different error keys, so the view can tell a
                // failed first load from a failed load-more.
                if (pageIndex != 1) {
                    errorMessage.value = "ReplyListPagindError"
                }else {
                    errorMessage.value = "ReplyListError"
                }
            }

            override fun onSuccess(response: Any?) {
                replyList.value = response as List<ReplyInfo>
            }
        }
        val params = HashMap<String, Any>()
        params["comment_id"] = commentId
        params["p"] = pageIndex
        params["l"] = pageSize
        NovelHttpClient.getInstance().post("/bookcomment/replyList", params, CommentListCallback(api, callback))
    }

    fun dismissDialog() {
        if (replyDialog != null) {
            if (replyDialog?.isShowing == true) {
                // Only a showing dialog is dismissed. It is then cancelled and dropped, so the
                // next showReplyDialog builds a fresh one.
                replyDialog?.dismiss()
            }
            replyDialog?.cancel()
            replyDialog = null
        }
    }
}
