// Stand-in for MagicIndicator MagicIndicator: a frame that hosts one navigator and forwards page events.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class MagicIndicator extends FrameLayout {
    private IPagerNavigator navigator;

    public MagicIndicator(Context context) { super(context); }
    public MagicIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (navigator != null) navigator.onPageScrolled(position, offset, offsetPixels);
    }

    public void onPageSelected(int position) { if (navigator != null) navigator.onPageSelected(position); }

    public void onPageScrollStateChanged(int state) { if (navigator != null) navigator.onPageScrollStateChanged(state); }

    public IPagerNavigator getNavigator() { return navigator; }

    public void setNavigator(IPagerNavigator navigator) {
        if (this.navigator == navigator) return;
        if (this.navigator != null) this.navigator.onDetachFromMagicIndicator();
        this.navigator = navigator;
        removeAllViews();
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(-1, -1));
            navigator.onAttachToMagicIndicator();
        }
    }
}
