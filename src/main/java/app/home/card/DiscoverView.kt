/*
 * Declares the calls a discover page view receives: paged card lists with draw and fill flags,
 * book lists, load state with refresh and more-data flags, and refresh completion.
 */
package app.home.card

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo

interface DiscoverView : ProgressView {
	
	fun showCardList(page: Int, cardList: List<HomeCardItemInfo>?, isDraw: Boolean, isFill: Boolean)
	
	fun showBookList(bookList: List<BookInfo>?)
	
	fun setLoadState(state: Int, isRefresh: Boolean, hasMore: Boolean)
	
	fun onRefreshComplete()
	
}
