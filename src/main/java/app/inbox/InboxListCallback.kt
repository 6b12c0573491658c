/*
 * Merges one page of the inbox list response into InboxRepository: it drops unsupported messages,
 * adds the end-of-list item when no more pages remain, sorts newest first and publishes the result
 * before forwarding the response to the caller's callback. Failures are only forwarded.
 */
package app.inbox

import app.account.ui.AppHelper
import app.net.callback.JsonResponseCallback
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.wallet.view.data.entity.BatchInboxMsg
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg

internal class InboxListCallback(
    private val page: Int,
    private val callback: JsonResponseCallback<BatchInboxMsg>?
) : JsonResponseCallback<BatchInboxMsg>() {

    override fun onResult(msg: BatchInboxMsg?, code: Int, body: String) {
        // 加载后续页时保留已有的消息
        val inboxs = HashSet<InboxMsg>()
        // Page 1 rebuilds the list from scratch, so messages the server no longer returns
        // disappear.
        if (page > 1) {
            // 如果增量更新
            inboxs.addAll(InboxRepository.inboxList)
        }

        //当前获取的数据长度
        val size = msg?.datav2?.size ?: 0
        // 检查是否有更多消息
        InboxRepository.hasMore = (InboxRepository.PAGE_SIZE <= size) // 有更多
        // 过滤掉push_type不受支持的消息
        msg?.datav2?.removeAll(InboxContentFilter)

        // 增量添加
        msg?.datav2?.also {
            if (it.isNotEmpty())
            inboxs.addAll(it)
        }
        // 如果没有更多消息，添加“新消息”item
        if (!InboxRepository.hasMore) {
            val inboxMsg = InboxMsg(
                    InboxRepository.NEW_NEWS_ID,
                    AppHelper.utils.getResString(R.string.inbox_txt_new_news).format(AppHelper.utils.getResString(R.string.txt_name_libri_free)),
                    null,
                    1,
                    1L,
                    0L,
                    1
            )

            // Removing first makes the newly built item replace any element the set considers
            // equal.
            inboxs.remove(inboxMsg)
            inboxs.add(inboxMsg)
        }


        // 按时间倒序排序
        val list = inboxs.toMutableList()
        if (list.size > 1) list.sortWith(InboxTimeComparator<InboxMsg>())

        InboxRepository.inboxList.apply {
            clear()
            addAll(list)
        }
        InboxRepository.inboxLiveData.refresh()
        list.clear()
        inboxs.clear()

        callback?.onResult(msg, code, body)
    }
    override fun onFailure(code: Int, body: String) {
        callback?.onFailure(code, body)
    }
}
