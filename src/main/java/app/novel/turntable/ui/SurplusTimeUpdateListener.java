/*
 * Copies each frame of the surplus-time animator into the TurntableBean's surplus time, then has
 * the presenter reformat it for display, so the remaining time counts visibly. CountdownStartTask
 * attaches it to an int animator.
 */
package app.novel.turntable.ui;

import android.animation.ValueAnimator;

import com.cylerix.android.novel.turntable.bean.TurntableBean;

public final class SurplusTimeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final TurntableBean turntableBean;
    public final TurntablePresenter presenter;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        TurntableBean turntableBean = this.turntableBean;
        TurntablePresenter presenter = this.presenter;
        // Parsing the string form turns the animator's Integer frame into a long.
        long surplusTime = Long.parseLong(animator.getAnimatedValue().toString());
        turntableBean.getSurplusTime().set(surplusTime);
        presenter.formatSurplusTime(turntableBean);
    }

    public SurplusTimeUpdateListener(TurntableBean turntableBean, TurntablePresenter presenter) {
        this.turntableBean = turntableBean;
        this.presenter = presenter;
    }
}
