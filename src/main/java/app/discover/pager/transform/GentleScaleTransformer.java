/*
 * Scales ViewPager pages by their offset from centre: the centred page is full size, and the scale
 * falls linearly to 0.7767 at one page away.
 */
package app.discover.pager.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class GentleScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE_DEFAULT = 0.7767f;

    @Override
    public void transformPage(View page, float position) {

        if (position < -1f) {
            position = -1f;
        } else if (position > 1f) {
            position = 1f;
        }

        // Position is clamped to [-1,1] first, so farther pages stay at the minimum. For example,
        // -0.5 gives tempScale 0.5 and scale 0.7767 + 0.5 × 0.2233 ≈ 0.888.
        float tempScale = position < 0 ? 1f + position : 1f - position;

        float slope = (1f - MIN_SCALE_DEFAULT) / 1f;

        //noinspection UnnecessaryLocalVariable
        float scaleValue = MIN_SCALE_DEFAULT + tempScale * slope;
        try {
            page.setScaleX(scaleValue);
            page.setScaleY(scaleValue);
        } catch (Exception e) {
        }
    }
}
