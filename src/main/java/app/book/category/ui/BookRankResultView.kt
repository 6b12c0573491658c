/*
 * Contract for a rank result screen: it shows a result at given indices or reports an error code.
 */
package app.book.category.ui

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.book.bookrank.entity.BookRankResultInfo

/**
 * @功能说明:排行榜结果页
 */
interface BookRankResultView : ProgressView {

  fun showRankResult(result: BookRankResultInfo, dataIndex: Int, pos: Int)

  fun showRankError(error: Int)
}
