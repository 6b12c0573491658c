// Stand-in for TopOn/AnyThink ATBannerView: an empty container that can be destroyed.
package com.anythink.banner.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ATBannerView extends FrameLayout {
    public ATBannerView(Context context) { super(context); }
    public ATBannerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void destroy() { removeAllViews(); }
}
