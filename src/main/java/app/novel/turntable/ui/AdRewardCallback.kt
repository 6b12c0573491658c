/*
 * Handles a successful ad-reward lottery response by switching the bean into ad-free mode, loading
 * the server's remaining time, restarting the presenter's countdown from that time and
 * broadcasting an ad-removal event; errors go to the view.
 */
package app.novel.turntable.ui

import app.analytics.AgentHelper
import app.core.AppManager
import app.net.download.bus.EventBus
import app.ui.callback.Callback2
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.turntable.bean.TurntableBean
import com.cylerix.android.novelcore.turntable.entity.LotteryOpen

class AdRewardCallback(
    private val turntableBean: TurntableBean,
    private val presenter: TurntablePresenter<*>
) : Callback2<LotteryOpen> {
    override fun onSuccess(t: LotteryOpen?) {
        val result = t as LotteryOpen?
        AgentHelper.getInstance().logSimpleEvent("luck_draw_open")
        turntableBean.isAdvertisingFree.set(true)
        turntableBean.surplusTime.set(result?.remain_ad_time)
        turntableBean.timeTips.set(
            AppManager.instance.application.getString(R.string.time_ad_left))
        presenter.formatSurplusTime(turntableBean)
        // The old timer is cancelled and cleared first because startCountdown only builds a new
        // timer while the presenter's timer is null.
        presenter.timer?.cancel()
        presenter.timer = null
        TurntablePresenter.startCountdown(presenter, turntableBean)
        EventBus.getInstance().post("", "EVENT_REMOVE_AD")
    }

    override fun onError(code: Int, message: String?) {
        presenter.view?.get()?.showLotteryError(code)
    }
}
