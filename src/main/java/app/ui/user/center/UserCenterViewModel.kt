package app.ui.user.center

import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.PersonCenterReviewInfo
import d.s.j0
import d.s.v

/**
 * Filled by ServerHistoryCallback, BookCommentCallback and CommentPreviewCallback; errorMsg holds
 * the failed request's tag.
 */
class UserCenterViewModel : j0() {
    val errorMsg = v<String?>()
    val bookComments = v<List<BookInfo>>()
    val reviews = v<List<PersonCenterReviewInfo>>()
    val history = v<List<BookInfo>>()

}
