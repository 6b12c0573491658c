/*
 * Contract a screen implements to receive home tag pages, with end-of-list and first-load flags,
 * and tag errors.
 */
package app.novel.book.comment

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.home.entity.HomeGroupTagItemInfo

interface HomeTagsView : ProgressView {
    fun showHomeGroupTags(
        tags: MutableList<HomeGroupTagItemInfo?>?,
        noMore: Boolean,
        isFirstLoad: Boolean
    )

    fun showTagError(errorCode: Int)
}
