/*
 * Connects a CommentInputDialog to FirstLevelCommentViewModel. Typing and rating changes are saved
 * there as draft state, and closing scrolls the list back by listOffset. Submitting creates a new
 * comment through CommentApi, and its result reaches the view model through CommentUploadCallback.
 */
package app.novel.comment.reply

import androidx.recyclerview.widget.RecyclerView
import app.novel.book.comment.CommentInputDialog
import app.novel.core.comment.CommentApi

class ReplyDialogListener(
    private val viewModel: FirstLevelCommentViewModel,
    private val commentList: RecyclerView,
    private val bookId: String?,
    private val chapterId: String?,
) : CommentInputDialog.OnRatingListener {
    override fun dismiss() {
        try {
            commentList.smoothScrollBy(0, -viewModel.listOffset)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSubmit(content: String, score: Float) {
        // The draft and rating are cleared before the request, whether or not it succeeds.
        viewModel.replyPosition = 0
        viewModel.replyDraft = ""
        val api = CommentApi()
        api.createComment(content, score, bookId, chapterId, CommentUploadCallback(chapterId, bookId, content, score, viewModel))
    }

    override fun onTextChanged(text: String?) {
        if (text != null) {
            viewModel.replyDraft = text
        }
    }

    override fun onRatingChanged(rating: Int) {
        viewModel.replyPosition = rating
    }
}
