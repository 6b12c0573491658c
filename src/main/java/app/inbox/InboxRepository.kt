/*
 * Holds the shared inbox state (the message list, its refreshable LiveData, paging flags and
 * cached rank books) and issues the list and detail requests. fetchList sends a page request whose
 * InboxListCallback rewrites inboxList, while fetchDetail's DetailCallback patches a matching
 * message in place and refreshes only when asked. Other inbox callbacks read and mutate these
 * members directly.
 */
package app.inbox

import androidx.lifecycle.ViewModel
import app.net.callback.JsonResponseCallback
import app.novel.http.NovelHttpClient
import app.novel.userfeedback.RefreshableLiveData
import com.cylerix.android.novel.wallet.view.data.entity.BatchInboxMsg
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg
import com.cylerix.android.novelcore.book.entity.BookInfo

object InboxRepository : ViewModel() {
    /**
     * The accepted push_type range is PUSH_TYPE_MIN..PUSH_TYPE_MAX; InboxContentFilter removes
     * anything outside it.
     */
    const val PUSH_TYPE_MIN = 1
    const val PUSH_TYPE_2 = 2
    const val PUSH_TYPE_3 = 3
    const val PUSH_TYPE_4 = 4
    const val PUSH_TYPE_REPLY = 5
    const val PUSH_TYPE_MAX = 5
    // 消息列表分页大小
    const val PAGE_SIZE = 10
    // “新消息”item的id
    const val NEW_NEWS_ID = -1L

    // 消息列表数据源
    val inboxList = ArrayList<InboxMsg>()
    // 消息刷新数据源
    val inboxLiveData = RefreshableLiveData(inboxList)
    // 分页页码
    private var pageIndex = 1
    // 是否有更多消息
    @JvmField
    var hasMore = true
    // 缓存榜单小说
    val rankBookList = ArrayList<BookInfo>()
    /**
     * 从数据源中查找消息
     */
    fun findById(msgId: Long): InboxMsg? {
        // Linear scan returning the first message with that id, or null.
        for (x in inboxList) {
            if (x.id == msgId) {
                return x
            }
        }
        return null
    }

    /**
     * 请求新消息详情
     */
    fun fetchDetail(msgId: Long?, callback: JsonResponseCallback<InboxMsg?>?, refresh: Boolean) {
        HashMap<String, Any>().apply {
            // A null id is sent as 0.
            this["id"] = msgId ?: 0L
        }.let {
            NovelHttpClient.getInstance().post("/userInbox/detail", it, DetailCallback(callback, refresh))
        }
    }

    /**
     * 刷新新消息列表，append
     * 如果刷新第一页，重置hasMore标识
     */
    fun fetchList(refresh: Boolean, callback: JsonResponseCallback<BatchInboxMsg>?) {
        // 第一页
        pageIndex = if (refresh) {
            hasMore = true
            1
        } else ++pageIndex

        // 消息分页请求

        HashMap<String, Any>().apply {
            this["p"] = pageIndex
            this["l"] = PAGE_SIZE
        }.let {
            NovelHttpClient.getInstance().post("/userInbox/list/v2", it, InboxListCallback(pageIndex, callback))
        }
    }
    private class DetailCallback(private val callback: JsonResponseCallback<InboxMsg?>?, private val refreshList: Boolean): JsonResponseCallback<InboxMsg>() {
        override fun onResult(bean: InboxMsg?, code: Int, body: String) {
            // The caller receives the detail before the cached copy is updated.
            callback?.onResult(bean, code, body)
            bean?.let {
                // Only a message already in inboxList is updated; fields are copied onto the
                // existing object so references to it stay current, and unknown ids change
                // nothing.
                val oldMsg = findById(it.id)
                oldMsg?.apply {
                    id = it.id
                    content = it.content
                    pic = it.pic
                    push_type = it.push_type
                    create_time = it.create_time
                    execute_time = it.execute_time

                    _localType = it._localType
                    start_time = it.start_time
                    end_time = it.end_time
                    reply_content = it.reply_content
                    msg_status = it.msg_status
                    book_volist = it.book_volist

                    jump_msg_body = it.jump_msg_body
                    push_msg_body = it.push_msg_body
                    welfare_msg_body = it.welfare_msg_body

                    is_specified = it.is_specified
                }
            } // end bean

            if (refreshList) inboxLiveData.refresh()
        }
        override fun onFailure(code: Int, body: String) {
            callback?.onFailure(code, body)
        }
    }

}
