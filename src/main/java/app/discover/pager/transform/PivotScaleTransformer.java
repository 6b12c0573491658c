/*
 * Scales ViewPager pages between 0.8 and about 1.0 depending on their offset. The vertical pivot
 * is at mid-height, and the horizontal pivot starts at 0.9 of the width. For pages within one page
 * of centre, the horizontal pivot is then shifted further in proportion to the offset.
 */
package app.discover.pager.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 在位移的时候同时处理页面的缩放
 */
public class PivotScaleTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        view.setPivotY((float) (0.5 * view.getHeight()));// 缩放中心点Y轴居中
        view.setPivotX((float) (0.9 * pageWidth));// 缩放中心点X设为页面宽度的0.9
        if (position < -1) { // [-Infinity,-1)
            // Pages beyond the visible range use 0.8, the same value the formulas reach at exactly
            // ±1, so the scale does not jump at the edges.
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) { // [-1,0)
                // Position -0.5 gives scaleFactor 0.5 and scale 0.19999999 × 0.5 + 0.8 ≈ 0.9.
                float scaleFactor = 1 + position;
                float scaleSize = 0.19999999f * scaleFactor + 0.8f;
                view.setScaleX(scaleSize);
                view.setScaleY(scaleSize);//同时缩放X和Y轴
                float centerTranslate = view.getPivotX();
                // The new pivot X is the 0.9-width pivot times (1 - position). With width 100 at
                // position -0.5, that is 90 + 45 = 135.
                float beforeScaleTranslate = -position * view.getPivotX();
                float afterScaleTranslate = beforeScaleTranslate + centerTranslate;
                view.setPivotX(afterScaleTranslate);
            } else { // [0,1]
                float scaleFactor = 1 - position;
                float scaleSize = 0.19999999f * scaleFactor + 0.8f;
                view.setScaleX(scaleSize);
                view.setScaleY(scaleSize);
                float centerTranslate = view.getPivotX();
                // Right of centre the pivot is 0.9-width times (1 + scaleFactor). With width 100,
                // position 0.5 gives 135 and position 1 gives 90.
                float beforeScaleTranslate = scaleFactor * view.getPivotX();
                float afterScaleTranslate = beforeScaleTranslate + centerTranslate;
                view.setPivotX(afterScaleTranslate);
            }
        } else { // (1, +Infinity)
            view.setScaleX(0.8f);
            view.setScaleY(0.8f);
        }
    }
}
