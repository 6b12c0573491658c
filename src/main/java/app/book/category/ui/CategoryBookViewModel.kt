/*
 * Loads a page of books for a category with word-count, serial and pay filters, and publishes
 * either the result through categoryInfo or a failure code through errorCode. Each request first
 * checks a shared cache reached through BookCategoryActivity, keyed by all six parameters. On a
 * hit the cached info is posted at once and no request is made. On a miss the book service is
 * called, and a private callback carrying the same parameters builds the info, posts it and stores
 * it under an identical key.
 */
package app.book.category.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.callback.Callback2
import app.util.AppHelper
import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity
import com.cylerix.android.novelcore.book.entity.BookInfo
import com.cylerix.android.novelcore.book.entity.CategoryBookInfo

/**
 * 分类书籍 ViewModel
 */
class CategoryBookViewModel : ViewModel() {

    /**
     * 加载分类书籍，命中内存缓存时直接返回缓存数据
     */
    fun loadCategoryBooks(
        categoryId: Int,
        wordCount: Int,
        serialStatus: Int,
        payStatus: Int,
        page: Int,
        pageSize: Int
    ) {
        // The key covers the category, the three filters, page and pageSize, so each page is cached
        // on its own.
        val key =
            "category_id=${categoryId};word_count=$wordCount;serial_status=$serialStatus;pay_status=$payStatus;page=$page;page_size=$pageSize"
        // A hit here skips the book service entirely, so a page that was loaded once is served
        // from memory while that cache holds it.
        val categoryBookInfo = BookCategoryActivity.categoryBookCache[key]
        if (categoryBookInfo != null) {
            categoryInfo.value = categoryBookInfo
        } else {
            AppHelper.getSingleton().bookService.searchBooks(
                categoryId,
                wordCount,
                serialStatus,
                payStatus,
                page,
                pageSize,
                CategoryBookCallback(categoryId, this, wordCount, serialStatus, payStatus, page, pageSize)
            )
        }
    }

    /**
     * 分类书籍数据
     */
    val categoryInfo: MutableLiveData<CategoryBookInfo> = MutableLiveData()


    /**
     * Receives the code passed to the callback's onError; the message that comes with it is
     * dropped.
     */
    val errorCode: MutableLiveData<Int> = MutableLiveData()

    /**
     * 分类书籍请求回调，成功后写入内存缓存
     */
    private class CategoryBookCallback(
        val categoryId: Int,
        private val viewModel: CategoryBookViewModel,
        private val wordCount: Int,
        private val serialStatus: Int,
        private val payStatus: Int,
        private val page: Int,
        private val pageSize: Int
    ) : Callback2<List<BookInfo>> {
        override fun onSuccess(data: List<BookInfo>?) {
            data as List<BookInfo>
            val info = CategoryBookInfo()
            info.bookInfos = data
            info.category_id = categoryId
            viewModel.categoryInfo.value = info
            // The key is rebuilt from the fields and must match the format in loadCategoryBooks
            // character for character, or later loads would never hit this entry; the LiveData is
            // set before the put, with setValue, which LiveData requires on the main thread.
            BookCategoryActivity.categoryBookCache.put(
                "category_id=${categoryId};word_count=$wordCount;serial_status=$serialStatus;pay_status=$payStatus;page=$page;page_size=$pageSize",
                info
            )
        }

        override fun onError(code: Int, msg: String?) {
            viewModel.errorCode.value = code
        }
    }
}
