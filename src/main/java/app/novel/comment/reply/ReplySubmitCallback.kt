/*
 * Handles the server answer to posting a reply. An error sets the fixed ReplyError key. On success
 * it logs analytics events and builds a ReplyInfo from the sent values and the current user's
 * profile, published through CommentReplyViewModel.replyResult.
 */
package app.novel.comment.reply

import app.analytics.AgentHelper
import app.analytics.event.InteractiveLinkEvent
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import app.util.StringHelper
import com.cylerix.android.novelcore.book.entity.ReplyInfo
import com.cylerix.android.novelcore.book.entity.ReplySuccessInfo

class ReplySubmitCallback(
    private val bookId: Long,
    private val content: String,
    private val commentId: Long,
    private val replyReplyId: Long,
    private val replyUserId: Long,
    private val viewModel: CommentReplyViewModel,
) : Callback2<Any?> {
    override fun onError(code: Int, message: String?) {
        viewModel.errorMessage.value = "ReplyError"
    }

    override fun onSuccess(response: Any?) {
        val successInfo = response as ReplySuccessInfo?
        val interactiveLinkEvent = InteractiveLinkEvent()
        // The book id is the value sent with the request, which is 0 when the store id was null.
        interactiveLinkEvent.bookId = bookId
        interactiveLinkEvent.action = "comment"
        AgentHelper.getInstance().logIggEvent(interactiveLinkEvent)
        AgentHelper.getInstance().logSimpleEvent("review_reply_suc")
        // Builds the local copy of the posted reply so the list can show it at once
        val replyInfo = ReplyInfo()
        replyInfo.content = content
        // The comment id is stored as text; a commentId of 123 becomes "123".
        replyInfo.comment_id = commentId.toString()
        // The reply id is the only value taken from the response; a null response leaves it empty.
        replyInfo.reply_id = successInfo?.reply_id ?: ""
        replyInfo.create_time = System.currentTimeMillis()
        replyInfo.avatar = UserInfoHelper.getAvatar()
        replyInfo.nickname = UserInfoHelper.getDisplayName()
        // The replied-to reply id is also stored as text, while reply_user_id stays numeric.
        replyInfo.reply_reply_id = StringHelper.createBuilder("").append(replyReplyId).toString()
        replyInfo.reply_user_id = replyUserId
        replyInfo.user_id = UserInfoHelper.getUserId()
        replyInfo.year_act_type = UserInfoHelper.getYearActType()
        replyInfo.year_act_rank = UserInfoHelper.getYearActRank()
        viewModel.replyResult.value = replyInfo
    }
}
