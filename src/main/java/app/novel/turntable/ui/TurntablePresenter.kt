/*
 * Drives the turntable screen: it owns the single countdown timer shared with the ad and
 * user-status callbacks, formats the remaining ad-free time into the bean's text fields, and runs
 * a draw. A draw posts to the start endpoint, finds the winning slot by reward id, maps it back to
 * reward order and animates the highlight before a countdown-start task runs; detachView stops the
 * timer.
 */
package app.novel.turntable.ui

import android.animation.ValueAnimator
import android.os.CountDownTimer
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import app.core.AppManager
import app.lottery.LotteryResultCallback
import app.sdk.common.Logger2
import app.novel.http.NovelHttpClient
import app.ui.callback.Callback2
import app.ui.login.UserInfoHelper
import app.ui.presenter.BasePresenter
import app.util.AppHelper
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.turntable.bean.TurntableBean
import com.cylerix.android.novel.turntable.bean.TurntablePrizeBean
import com.cylerix.android.novelcore.turntable.entity.LotteryResult

class TurntablePresenter<T : TurntableView> : BasePresenter<T>() {
    /**
     * Null means no countdown is running; startCountdown relies on this to avoid starting a second
     * timer, so anyone replacing the timer must cancel and null it first.
     */
    @JvmField var timer: CountDownTimer? = null

    companion object {
        @JvmStatic
        fun startCountdown(presenter: TurntablePresenter<*>, turntableBean: TurntableBean) {
            // Skips when a timer already exists or UserInfoHelper reports the free period as
            // expired; surplusTime must be non-null here or the !! throws.
            if (presenter.timer == null && !UserInfoHelper.isFreeExpired()) {
                val luckTime = turntableBean.surplusTime.get()!!
                presenter.timer = AdCountDownTimer(turntableBean, presenter, luckTime).apply {
                    start()
                }
            }
        }
    }

    override fun detachView() {
        super.detachView()
        timer?.cancel()
        timer = null
    }

    fun formatSurplusTime(turntableBean: TurntableBean) {
        // Splits milliseconds into parts: 3725000 ms gives 3725 s, so second 5, minute 2, hour 1,
        // written as "01", "02" and "5". Hours wrap at 24, so whole days are dropped.
        var time = turntableBean.surplusTime.get()!! / 1000
        val second = time % 60
        time /= 60
        val minute = time % 60
        time /= 60
        val hour = time % 24
        val mHours = StringBuilder()
        if (hour > 0) {
            val hours = hour % 24
            if (hours > 9) {
                mHours.append(hours)
            } else if (hours > 0) {
                mHours.append("0").append(hours)
            } else {
                mHours.append("00")
            }
        } else {
            mHours.append("00")
        }

        turntableBean.surplusHour.set(mHours.toString())

        val mMinutes = StringBuilder()
        if (minute > 9) {
            mMinutes.append(minute)
        } else if (minute > 0) {
            mMinutes.append("0").append(minute)
        } else {
            mMinutes.append("00")
        }
        turntableBean.surplusMinute.set(mMinutes.toString())

        val mSeconds = StringBuilder()
        // Seconds get no leading zero, and zero seconds become an empty string.
        if (second > 9) {
            mSeconds.append(second)
        } else if (second > 0) {
            mSeconds.append(second)
        } else {
            //秒==0
            mSeconds.append("")
        }
        turntableBean.surplusSecond.set(mSeconds.toString())
    }

    fun startLottery(prize: TurntablePrizeBean, turntableBean: TurntableBean) {
        // With no draws left the view is still told the spin started, after the no-draws message,
        // and no request is sent.
        if (prize.luckDrawSurplusCount.get() != null && prize.luckDrawSurplusCount.get() == 0) {
            view?.get()?.showNoLuckDrawLeft()
            view?.get()?.onSpinStart()
            return
        }
        val freeAdManager = AppHelper.getSingleton().freeAdManager
        val callback = object : Callback2<LotteryResult> {
            override fun onError(code: Int, message: String?) {
                view?.get()?.showLotteryError(code)
            }

            override fun onSuccess(t: LotteryResult?) {
                val result = t as LotteryResult?
                Logger2.logDebugTag(
                    "TurntablePresenter",
                    "remain_ad_time:" + ((result?.remain_ad_time ?: 0L) / 1000 / 60 % 60)
                )
                Logger2.logDebugTag("TurntablePresenter", "result?.type:" + result?.type)
                val rewardId = result?.reward_id
                var index = 0
                // There is no break, so the last bean whose reward id matches wins, and index
                // stays 0 when none matches.
                turntableBean.prizeBeans.forEachIndexed { i, p ->
                    val f = p.reward
                    if (f?.reward_id == rewardId) {
                        index = i
                    }
                }
                val winnerPrizeBean = turntableBean.prizeBeans[index]
                Logger2.logDebugTag(
                    "TurntablePresenter",
                    "luck draw:${winnerPrizeBean.itemContent.get()}"
                )
                // Reverses the slot placement in UserStatusCallback (reward order 3, 4, 5, 7 went
                // to slots 5, 8, 7, 3), turning the slot into the reward's order index; the
                // winning bean was picked before this.
                index = when (index) {
                    8 -> 4
                    5 -> 3
                    7 -> 5
                    3 -> 7
                    else -> index
                }
                val pair = Pair(index, winnerPrizeBean)
                view?.get()?.onSpinStart()
                prize.luckDrawStart()
                val countdownStartTask = CountdownStartTask(
                    this@TurntablePresenter,
                    pair,
                    turntableBean,
                    result,
                    prize
                )
                val application = AppManager.instance.application
                val transparentMaskColor = ContextCompat.getDrawable(
                    application,
                    R.drawable.shape_turntable_select
                )
                val buttonCount = turntableBean.prizeBeans.size
                val interpolator = AccelerateDecelerateInterpolator()
                // Steps the highlight through buttonCount*4-(buttonCount-index) positions; with
                // nine beans and index 5 that is 36-4=32.
                val animator =
                    ValueAnimator.ofInt(0, buttonCount * 4 - (buttonCount - pair.first))
                animator.addUpdateListener(
                    SectorSelectListener(
                        buttonCount,
                        turntableBean,
                        transparentMaskColor
                    )
                )
                animator.addListener(
                    RunnableAnimatorListener(
                        countdownStartTask
                    )
                )
                animator.interpolator = interpolator
                // Integer division: with nine beans, (9-index)/9 is 1 only for index 0, giving
                // 3000 ms, and 0 otherwise, giving 4000 ms.
                animator.duration =
                    4 * 1000L - (buttonCount - pair.first) / buttonCount * 1000L
                animator.start()
            }
        }
        // The start request carries no parameters; LotteryResultCallback wraps the callback
        // together with the free-ad manager.
        val params = HashMap<String, Any>()
        NovelHttpClient.getInstance().request(
            "/lottery/v2/start",
            params,
            LotteryResultCallback(freeAdManager, callback)
        )
    }
}
