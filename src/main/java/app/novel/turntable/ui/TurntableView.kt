/*
 * Declares the callbacks the turntable presenter and its response callbacks use to report draw
 * results, failures, spin start, reward refresh and lack of draws, on top of progress display.
 */
package app.novel.turntable.ui

import app.ui.adapter.ProgressView
import com.cylerix.android.novel.turntable.bean.TurntablePrizeBean
import com.cylerix.android.novelcore.turntable.entity.LotteryResult

interface TurntableView : ProgressView {

    /*
     * 展示开奖结果
     */
    fun showLotteryResult(winnerPrizeBean: TurntablePrizeBean, lotteryResult: LotteryResult?)

    /*
     * 抽奖失败
     */
    fun showLotteryError(code: Int)

    /*
     * 转盘开始转动
     */
    fun onSpinStart()

    /*
     * 刷新
     */
    fun refreshReward()

    /*
     * 没有抽奖机会
     */
    fun showNoLuckDrawLeft()

    /**
     * 加载数据失败
     */
    fun showLoadFailed(code: Int)
}
