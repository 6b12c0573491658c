/*
 * A pager tab title that scales its text between minScale and full size as the tab gains or loses
 * selection, on top of the parent's colour blend.
 */
package app.ui.view;

import android.content.Context;

import app.util.AppHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 带缩放效果的title
 */
public class ScaleTitleView extends ColorTransitionPagerTitleView {


    /**
     * The resting scale of an unselected title. The default 0.85 shows it at 85% size.
     */
    public  float  minScale =0.85f;
    public ScaleTitleView(Context context) {
        super(context);
    }
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(AppHelper.evaluateColor(enterPercent, mNormalColor, mSelectedColor));
        // Example: with minScale 0.85 and enterPercent 0.5, the scale is 0.85 + 0.15 × 0.5 =
        // 0.925. At an enterPercent of 1 it reaches full size.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(AppHelper.evaluateColor(leavePercent, mSelectedColor, mNormalColor));
        // Mirrors onEnter: a leavePercent of 0 keeps the scale at 1.0, and a leavePercent of 1
        // reaches minScale.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        // The new value takes effect at the next onEnter or onLeave call. The current scale is not
        // changed.
        this.minScale = minScale;
    }
}
