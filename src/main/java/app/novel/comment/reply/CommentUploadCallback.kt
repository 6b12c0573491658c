/*
 * Receives the result of creating a top-level comment. Any error only sets a fixed errorMessage
 * key. On success it logs analytics events and builds a FirstLevelBean from the sent text and
 * score plus the signed-in user's profile. It publishes that bean through
 * FirstLevelCommentViewModel.commentResult so the list can show it without reloading.
 */
package app.novel.comment.reply

import android.text.TextUtils
import app.analytics.AgentHelper
import app.analytics.event.InteractiveLinkEvent
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean
import com.cylerix.android.novelcore.book.entity.CommentInfo

class CommentUploadCallback(
    private val chapterId: String?,
    private val bookId: String?,
    private val content: String,
    private val score: Float,
    private val viewModel: FirstLevelCommentViewModel,
) : Callback2<Any?>{
    override fun onError(code: Int, message: String?) {
        viewModel.errorMessage.value = "uploadBookcomment"
    }

    override fun onSuccess(response: Any?) {
        val commentInfo = response as CommentInfo?
        if (!TextUtils.isEmpty(chapterId)) {
            AgentHelper.getInstance().logSimpleEvent("comment_chapend_suc")
        }
        val interactiveLinkEvent = InteractiveLinkEvent()
        if (bookId != null) {
            interactiveLinkEvent.bookId = bookId.toLong()
        }
        interactiveLinkEvent.action = "comment"
        AgentHelper.getInstance().logIggEvent(interactiveLinkEvent)
        AgentHelper.getInstance().logSimpleEvent("review_reply_suc")
        val info = FirstLevelBean()
        info.content = content
        info.create_time = System.currentTimeMillis()
        info.avatar = UserInfoHelper.getAvatar()
        info.nickname = UserInfoHelper.getDisplayName()
        info.user_id = UserInfoHelper.getUserId()
        info.score = score
        // The comment id is the only value taken from the response; a null response leaves it
        // empty.
        info.comment_id = commentInfo?.comment_id ?: ""
        info.year_act_type = UserInfoHelper.getYearActType()
        info.year_act_rank = UserInfoHelper.getYearActRank()
        viewModel.commentResult.value = info
    }
}
