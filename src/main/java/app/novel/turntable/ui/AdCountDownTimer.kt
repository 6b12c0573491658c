/*
 * Counts down the ad-free time in one-second steps, copying the remaining milliseconds into the
 * bean and reformatting the display on each tick, then clearing the ad-free flag when finished.
 */
package app.novel.turntable.ui

import android.os.CountDownTimer
import com.cylerix.android.novel.turntable.bean.TurntableBean

class AdCountDownTimer(
    private val turntableBean: TurntableBean,
    private val presenter: TurntablePresenter<*>,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        turntableBean.isAdvertisingFree.set(false)
    }

    override fun onTick(millisUntilFinished: Long) {
        turntableBean.surplusTime.set(millisUntilFinished)
        presenter.formatSurplusTime(turntableBean)
    }
}
