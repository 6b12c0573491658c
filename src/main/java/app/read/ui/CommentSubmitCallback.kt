/*
 * Handles the reply to posting a chapter-end comment. On success it logs analytics, builds a
 * FirstLevelBean from the submitted text and score plus the current user's profile and the
 * returned comment id, and binds it to the view. On error it shows a toast. Both paths do nothing
 * once the view has no context.
 */
package app.read.ui

import app.analytics.AgentHelper
import app.analytics.event.InteractiveLinkEvent
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import app.util2.ToastUtils
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.read.view.ReadChapterEndCommentView
import com.cylerix.android.novelcore.book.bookdetails.entity.FirstLevelBean
import com.cylerix.android.novelcore.book.entity.CommentInfo

class CommentSubmitCallback(val view: ReadChapterEndCommentView, val bookId: String?, val content: String?, val score: Float) :
    Callback2<Any?> {

    override fun onSuccess(data: Any?) {
        val info = data as CommentInfo?
        if (view.context != null) {
            val agentEvent = InteractiveLinkEvent()
            // When present, bookId must be numeric, since toLong throws otherwise.
            if (bookId != null) {
                agentEvent.bookId = bookId.toLong()
            }
            agentEvent.action = "comment"
            AgentHelper.getInstance().logIggEvent(agentEvent)
            AgentHelper.getInstance().logSimpleEvent("comment_chapend_suc")
            val avatar = UserInfoHelper.getAvatar()
            val name = UserInfoHelper.getDisplayName()

            view.firstLevelBean = FirstLevelBean()
            view.firstLevelBean?.content = content
            // The creation time comes from the device clock when the reply arrives.
            view.firstLevelBean?.create_time = System.currentTimeMillis()
            view.firstLevelBean?.avatar = avatar
            view.firstLevelBean?.nickname = name
            view.firstLevelBean?.user_id = UserInfoHelper.getUserId()
            view.firstLevelBean?.score = score
            // A null reply or a null comment_id leaves the id as an empty string.
            view.firstLevelBean?.comment_id = info?.comment_id ?: ""
            view.firstLevelBean?.year_act_type = UserInfoHelper.getYearActType()
            view.firstLevelBean?.year_act_rank = UserInfoHelper.getYearActRank()


            view.bindFirstLevelBean(view.firstLevelBean)
        }
    }

    override fun onError(errorCode: Int, msg: String?) {
        if (view.context != null) {
            ToastUtils.showText(view.context.resources.getString(R.string.img_sever_error), 1)
        }
    }
}
