/*
 * Contract a screen implements to receive review lists or a review load error code.
 */
package app.novel.book.comment

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.book.entity.PersonCenterReviewInfo

interface ReviewView : ProgressView {
    fun showReviews(reviews: List<PersonCenterReviewInfo>?)
    fun showReviewError(errorCode: Int)
}
