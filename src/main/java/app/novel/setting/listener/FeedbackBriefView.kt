package app.novel.setting.listener

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.common.entity.FeedbackBriefInfo

/**
 * 反馈简介区域
 */
interface FeedbackBriefView : ProgressView {

    /**
     * 获取反馈简介
     */
    fun showFeedbackBriefs(list: List<FeedbackBriefInfo>?)

    /**
     * 删除反馈回调
     */
    fun onFeedbackDeleted(position: Int)
}
