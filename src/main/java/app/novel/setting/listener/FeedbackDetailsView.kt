package app.novel.setting.listener

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.common.entity.FeedbackDetailsInfo

/**
 * 反馈详情区域
 */
interface FeedbackDetailsView : ProgressView {

    /**
     * 获取反馈详情
     * @param feedbackDetailsInfo 信息
     */
    fun showFeedbackDetails(feedbackDetailsInfo: FeedbackDetailsInfo?)
}
