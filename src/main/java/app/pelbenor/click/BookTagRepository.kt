/*
 * Loads the book tag list page by page and publishes it through tagListData, while indexing each
 * received tag by tag_id in tagCache. One shared object holds the page cursor, the loading flag
 * and hasMore, so every caller uses the same paging state: loadTags(true) restarts at page 1 and
 * loadTags(false) asks for the next page.
 */
package app.pelbenor.click

import androidx.lifecycle.ViewModel
import app.core.AppManager
import app.net.callback.JsonResponseCallback
import app.novel.config.ApiConfig
import app.novel.http.NovelHttpClient
import app.novel.userfeedback.RefreshableLiveData
import app.util.AppHelper
import com.cylerix.android.novelcore.book.entity.BookTagInfo

object BookTagRepository : ViewModel() {
    private const val TAG_LIST_URL = "/bookTag/all"

    private var isLoading = false
    @JvmField
    val tagListData = RefreshableLiveData<ArrayList<BookTagInfo>>(arrayListOf())
    @JvmField
    val tagCache = hashMapOf<Long, BookTagInfo>()

    private var page = 1
    private val pageSize = 50

    var hasMore = true

    fun loadTags(refresh: Boolean) {
        // Only one request runs at a time, and calls made while one is loading are dropped rather
        // than queued.
        if (isLoading) return
        isLoading = true
        // Page 1 is used on refresh, when nothing is loaded yet, or when a failed first page left
        // the cursor at 0; otherwise the next page is used, for example 2 after 1.
        page = if (refresh || (tagListData.value?.size ?: 0) == 0 || page < 1) {
            1
        } else {
            page + 1
        }

        val baseUrl = ApiConfig.baseUrl
        val params = hashMapOf<String, Any>()
        params["package_name"] = AppManager.instance.application.packageName
        params["lang"] = AppHelper.getAppLanguage()
        params["p"] = page
        params["l"] = pageSize

        NovelHttpClient.getInstance().get(TAG_LIST_URL, params, object : JsonResponseCallback<ArrayList<BookTagInfo>>() {
            override fun onFailure(code: Int, msg: String?) {
                // Rolls the cursor back so the next non-refresh call asks for the same page again.
                page--
                isLoading = false
                tagListData.refresh()
            }

            override fun onResult(data: ArrayList<BookTagInfo>?, code: Int, msg: String?) {
                val tagList = data as ArrayList<BookTagInfo>?
                if (page == 1) tagListData.value?.clear()
                tagList?.forEach { tagCache[it.tag_id] = it }
                tagListData.value?.addAll(tagList ?: listOf())
                tagListData.refresh()
                // A short page or a null list means no more pages: 50 tags gives true, 37 gives
                // false.
                hasMore = tagList?.size == pageSize
                isLoading = false
            }
        })
    }
}
