/*
 * Callbacks that LocalRankPresenter drives on the ranking screen: the genre list, the empty state,
 * load errors and paged books with more and reset flags.
 */
package app.book.category.ui

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.book.entity.BookCategoryInfo
import com.cylerix.android.novelcore.book.entity.BookInfo

/**
 * @功能说明:排行榜主页
 */
interface BookRankView : ProgressView {

  fun showCategoryList(data: BookCategoryInfo?)

  fun showNoDataView(throwable: Int)

  fun showLoadError(throwable: Int)

  fun showBooks(data: List<BookInfo>?, more: Boolean, reset: Boolean)
}
