/*
 * Logs lottery reward-ad events and, when the ad closes, runs the given reward action unless the
 * turntable dialog is hidden then. Failed or skipped ads do nothing.
 */
package app.novel.turntable

import ads.splash.AdShowHelper
import app.analytics.AgentHelper
import app.analytics.EventUtils

/**
 * 广告回调监听器
 */
class AdRewardListener(
    private val turntableDialog: TurntableDialog,
    private val rewardAction: Runnable?
) : AdShowHelper.AdCallback {
    
    override fun onAdShown(adType: AdShowHelper.AdType) {
        // 广告开始播放
        EventUtils.onEvent("lottery", "play")
    }
    
    override fun onAdRewarded() {
        // 广告播放完成
        EventUtils.onEvent("lottery", "finish")
    }
    
    override fun onAdClosed() {
        EventUtils.onEvent("lottery", "reward")
        AgentHelper.getInstance().logSimpleEvent("luck_draw_ad_over")
        
        // Both close events are logged before this check, so a close is counted even when the
        // reward is withheld.
        if (turntableDialog.isHidden) {
            return
        }
        
        // 执行奖励操作
        rewardAction?.run()
    }
    
    override fun onAdFail() {
    }
    
    override fun onAdSkipped() {
    }
}
