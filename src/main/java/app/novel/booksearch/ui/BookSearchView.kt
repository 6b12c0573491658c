package app.novel.booksearch.ui

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.book.entity.BookHotTagInfo
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.home.entity.HomeHotWord

interface BookSearchView : ProgressView {
    fun showSearchHistory(list: List<String>)
    fun showTotalCount(count: Int)
    fun showHotWord(homeHotWordInfo: HomeHotWord?)
    fun showHotTags(list: List<BookHotTagInfo>?)
    fun showRecommendBooks(list: List<BookInfo>?)
    fun showSearchResults(list: List<BookInfo>?)
    /**
     * Items are untyped, so callers may mix row kinds. noMore reports that no other page can
     * follow.
     */
    fun appendSearchResults(list: MutableList<Any>?, noMore: Boolean)
    fun showRankBooks(list: MutableList<BookInfo>?)
}
