package app.inbox

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.callback.JsonResponseCallback
import app.novel.http.NovelHttpClient
import com.cylerix.android.novelcore.book.entity.InboxAllReplyInfo
import com.cylerix.android.novelcore.book.entity.InboxReplyInfo

/**
 * Pages of replies to the user's comments for InboxCommentFragment: each loaded page goes to
 * replies, a failed load posts its code to replyErrorCode.
 */
class InboxReplyViewModel : ViewModel() {
    val replies = MutableLiveData<List<InboxReplyInfo>>()
    val replyErrorCode = MutableLiveData<Int>()

    fun loadNotices(page: Int, size: Int) {
        val params = HashMap<String, Any>()
        params["p"] = page
        params["l"] = size
        NovelHttpClient.getInstance().post("/userInbox/replyList", params, object : JsonResponseCallback<InboxAllReplyInfo>() {
            override fun onResult(response: InboxAllReplyInfo?, code: Int, msg: String?) {
                replies.postValue(response?.list ?: emptyList())
            }

            override fun onFailure(code: Int, msg: String?) {
                replyErrorCode.postValue(code)
            }
        })
    }
}
