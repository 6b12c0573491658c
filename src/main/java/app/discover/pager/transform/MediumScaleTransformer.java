/*
 * Shrinks ViewPager pages linearly from full size at the centre to 0.8378 at one page away. Larger
 * offsets are clamped to that minimum.
 */
package app.discover.pager.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MediumScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE_DEFAULT = 0.8378f;

    @Override
    public void transformPage(View page, float position) {
        scaleOut(position, page);
    }

    private void scaleOut(float position, View page) {
        if (position < -1f) {
            position = -1f;
        } else if (position > 1f) {
            position = 1f;
        }

        // tempScale is 1 minus the distance from centre. For example, position 0.5 gives 0.5, so
        // the scale is 0.8378 + 0.5 × 0.1622 ≈ 0.919.
        float tempScale = position < 0 ? 1f + position : 1f - position;

        float slope = (1f - MIN_SCALE_DEFAULT) / 1f;

        //noinspection UnnecessaryLocalVariable
        float scaleValue = MIN_SCALE_DEFAULT + tempScale * slope;
        // A NaN position fails both clamp comparisons and makes the scale NaN, so the minimum
        // 0.8378 is applied instead.
        if (Float.isNaN(scaleValue)) {
            page.setScaleX(0.8378f);
            page.setScaleY(0.8378f);
        } else {
            page.setScaleX(scaleValue);
            page.setScaleY(scaleValue);

        }

    }
}
