/*
 * Applies a barely visible zoom to ViewPager pages: full size at the centre, shrinking linearly to
 * 0.99 at one page away. Larger offsets are clamped to that minimum.
 */
package app.discover.pager.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SubtleScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE_DEFAULT = 0.99F;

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

        // For example, position -0.25 gives tempScale 0.75 and scale 0.99 + 0.75 × 0.01 = 0.9975.
        float tempScale = position < 0 ? 1f + position : 1f - position;

        float slope = (1f - MIN_SCALE_DEFAULT) / 1f;

        //noinspection UnnecessaryLocalVariable
        float scaleValue = MIN_SCALE_DEFAULT + tempScale * slope;
        // A NaN position passes both clamps unchanged and would make the scale NaN, so the minimum
        // 0.99 is used instead.
        if (Float.isNaN(scaleValue)) {
            page.setScaleX(0.99f);
            page.setScaleY(0.99f);
        } else {
            page.setScaleX(scaleValue);
            page.setScaleY(scaleValue);
        }

    }
}
