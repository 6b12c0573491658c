/*
 * Connects the comment input dialog to the chapter-end comment view. Typed text and rating are
 * mirrored into the view as they change. Submitting clears both and posts the comment through
 * CommentApi, with a CommentSubmitCallback that fills the view when the reply arrives.
 */
package app.read.ui

import app.novel.book.comment.CommentInputDialog
import app.novel.core.comment.CommentApi
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView

class CommentCallback(
    val view: ReadChapterEndCommentView,
    val bookId: String,
    val chapterId: String
) :
    CommentInputDialog.OnRatingListener {

    override fun onTextChanged(content: String?) {
        // A null text leaves the previously mirrored draft in place.
        if (content != null) {
            view.comment = content
        }
    }

    override fun onRatingChanged(score: Int) {
        view.current = score
    }

    override fun onSubmit(content: String?, score: Float) {
        view.current = 0
        view.comment = ""
        CommentApi().createComment(
            content!!,
            score,
            bookId,
            chapterId,
            CommentSubmitCallback(
                view,
                bookId,
                content,
                score
            )
        )
    }

    override fun dismiss() {}
}
