/*
 * When an animation ends, stores a fixed remaining time in the bean and asks the presenter to
 * reformat it, so the displayed hours, minutes and seconds settle on that value; the other
 * animation callbacks do nothing.
 */
package app.novel.turntable.ui

import android.animation.Animator
import com.cylerix.android.novel.turntable.bean.TurntableBean

class SurplusTimeAnimatorListener(
    private val turntableBean: TurntableBean,
    private val timeMillis: Long,
    private val presenter: TurntablePresenter<*>
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        turntableBean.surplusTime.set(timeMillis)
        presenter.formatSurplusTime(turntableBean)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
