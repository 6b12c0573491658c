package app.ui.view;

import android.content.Context;

import app.util2.indicator.IndicatorBinder;

/**
 * 带缩放效果的title
 */
public class ScaleTitleView extends l.a.a.a.d.a.e.a {


    /**
     * The smallest scale, 0.85 meaning 85% of full size.
     */
    public  float  minScale =0.85f;
    public ScaleTitleView(Context context) {
        super(context);
    }
    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(IndicatorBinder.evaluateColor(enterPercent, t, s));
        // Grows from minScale at 0 to 1.0 at 1; 0.5 gives 0.925.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void d(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(IndicatorBinder.evaluateColor(leavePercent, s, t));
        // The reverse: 1.0 at 0, shrinking to minScale at 1.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
