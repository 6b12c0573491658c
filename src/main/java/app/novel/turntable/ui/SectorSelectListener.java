/*
 * Highlights a turntable sector on each animation frame. It maps the animated step count onto a
 * sector index with modulo and passes the icon to selectItem; for example, with 8 sectors a value
 * of 19 selects sector 3.
 */
package app.novel.turntable.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.cylerix.android.novel.turntable.bean.TurntableBean;

public final class SectorSelectListener implements ValueAnimator.AnimatorUpdateListener {
    public final Drawable icon;
    public final int sectorCount;
    public final TurntableBean turntableBean;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int sectorCount = this.sectorCount;
        TurntableBean turntableBean = this.turntableBean;
        Drawable icon = this.icon;
        // sectorCount must be positive; 0 makes the modulo throw ArithmeticException.
        turntableBean.selectItem(Integer.parseInt(animator.getAnimatedValue().toString()) % sectorCount, icon);
    }

    public SectorSelectListener(int sectorCount, TurntableBean turntableBean, Drawable icon) {
        this.sectorCount = sectorCount;
        this.turntableBean = turntableBean;
        this.icon = icon;
    }
}
