package app.jalrafen.edit2

import ads.splash.AdShowHelper

/**
 * 广告回调类
 * 用于在广告展示流程完成后执行转盘弹窗逻辑
 * 支持跳过广告和广告加载失败的回调处理
 * 
 * @property host 宿主 Fragment，用于调用 showTurntableDialog() 方法
 */
class TurntableAdCallback(
    private val host: JalraFenFragment
) : AdShowHelper.AdCallback {

    /** 广告展示回调 */
    override fun onAdShown(adType: AdShowHelper.AdType) {
    }

    /** 广告加载失败回调，直接显示转盘弹窗 */
    override fun onAdFail() {
        host.showTurntableDialog()
    }

    /** 广告跳过回调，直接显示转盘弹窗 */
    override fun onAdSkipped() {
        host.showTurntableDialog()
    }

    /** 广告展示完整回调 */
    override fun onAdClosed() {
        // Failure, skip and close all end in the wheel, so it opens however the ad flow ends.
        // Shown and rewarded have no effect.
        host.showTurntableDialog()
    }

    /** 广告奖励回调 */
    override fun onAdRewarded() {
    }
}
