/*
 * Applies the user's lottery status to the turntable bean: remaining ad time and its label, the
 * ad-free flag, one prize slot per reward, and the centre slot holding the draw button with total
 * and remaining draw counts. If the user is ad-free it starts the presenter's shared countdown,
 * then asks the view to refresh. A null response or an error reports a load failure to the view.
 */
package app.novel.turntable.ui

import androidx.core.content.ContextCompat
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.turntable.bean.TurntableBean
import com.cylerix.android.novelcore.turntable.entity.LotteryUser
import app.core.AppManager
import app.ui.callback.Callback2

class UserStatusCallback(
    private val presenter: TurntablePresenter<*>,
    private val turntableBean: TurntableBean,
) :
    Callback2<LotteryUser> {
    override fun onSuccess(t: LotteryUser?) {
        val result = t as LotteryUser?
        if (result == null) {
            // The code -1 marks an empty response, while server error codes arrive through
            // onError.
            presenter.view?.get()?.showLoadFailed(-1)
            return
        }
        val application = AppManager.instance.application
        turntableBean.surplusTime.set(result.remain_ad_time)
        presenter.formatSurplusTime(turntableBean)
        // An ad_status of 1 means ad-free; 0 picks the cumulative-time label, and any other value,
        // including 1, picks the time-left label.
        turntableBean.isAdvertisingFree.set(result.ad_status == 1)
        if (result.ad_status == 0) {
            turntableBean.timeTips.set(
                application.getString(R.string.cumulative_ad_time))
        } else {
            turntableBean.timeTips.set(
                application.getString(R.string.time_ad_left))
        }
        val normalBackgroundColor = ContextCompat.getDrawable(application, R.drawable.shape_turntable_btn2)
        val adIcon = ContextCompat.getDrawable(application, R.drawable.ic_ad_free)
        val txtIcon = ContextCompat.getDrawable(application, R.drawable.ic_lottery_book)
        val vipIcon = ContextCompat.getDrawable(application, R.drawable.ic_svg_vip_1)
        result.reward.forEachIndexed { index, reward ->
            val txt = when (reward.type) {
                1 -> application.resources.getString(
                    R.string.reward_ad_close,
                    reward.nums.toString()
                )

                3 -> application.resources.getString(R.string.free_txt_book1)
                else -> application.resources.getString(
                    R.string.vip_day,
                    reward.nums.toString()
                )
            }
            val sideIcon = when (reward.type) {
                1 -> {
                    adIcon
                }

                3 -> {
                    txtIcon
                }

                else -> {
                    vipIcon
                }
            }
            // Reward order 0 to 7 lands in slots 0, 1, 2, 5, 8, 7, 6, 3, keeping slot 4 free for
            // the button; startLottery reverses this mapping. A reward at index 8 or above matches
            // no branch and is not shown.
            if (index < 3 || index == 6) {
                turntableBean.prizeBeans[index].build(
                    normalBackgroundColor,
                    null,
                    sideIcon,
                    txt,
                    reward
                )
            } else {
                when (index) {
                    3 -> {
                        turntableBean.prizeBeans[5].build(
                            normalBackgroundColor,
                            null,
                            sideIcon,
                            txt,
                            reward
                        )
                    }

                    4 -> {
                        turntableBean.prizeBeans[8].build(
                            normalBackgroundColor,
                            null,
                            sideIcon,
                            txt,
                            reward
                        )
                    }

                    5 -> {
                        turntableBean.prizeBeans[7].build(
                            normalBackgroundColor,
                            null,
                            sideIcon,
                            txt,
                            reward
                        )
                    }

                    7 -> {
                        turntableBean.prizeBeans[3].build(
                            normalBackgroundColor,
                            null,
                            sideIcon,
                            txt,
                            reward
                        )
                    }
                }
            }
        }
        // On this path slot 4 always becomes the draw button, built after the prize slots, with
        // the normal and unclickable backgrounds and the total and remaining draw counts.
        val button = turntableBean.prizeBeans[4]
        button.build(
            true,
            ContextCompat.getDrawable(
                application,
                R.drawable.shape_turntable_btn
            ),
            ContextCompat.getDrawable(
                application,
                R.drawable.shape_turntable_unclick_btn
            ),
            null,
            null,
            "",
            result.total_lottery_num,
            result.remain_lottery_num
        )
        // Runs after surplusTime was set above, which startCountdown reads with !!.
        if (turntableBean.isAdvertisingFree.get() == true) {
            TurntablePresenter.startCountdown(presenter, turntableBean)
        }
        presenter.view?.get()?.refreshReward()
    }

    override fun onError(code: Int, message: String?) {
        presenter.view?.get()?.showLoadFailed(code)
    }
}
