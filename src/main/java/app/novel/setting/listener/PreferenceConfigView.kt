package app.novel.setting.listener

import app.ui.adapter.ProgressView
import com.cylerix.android.novelcore.userinfo.entity.PreferenceConfigInfo

/**
 * 偏好配置
 */
interface PreferenceConfigView : ProgressView {

    /**
     * 获取偏好配置
     * @param configs 配置信息集合
     */
    fun showPreferenceConfigs(configs: ArrayList<PreferenceConfigInfo>?)

    /**
     * 出错
     */
    fun showPreferenceError()
}
