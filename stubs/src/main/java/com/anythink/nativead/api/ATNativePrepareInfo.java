// Stand-in for TopOn/AnyThink ATNativePrepareInfo: the views a self-rendered native ad binds.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    View titleView, descView, ctaView, iconView, adFromView, adLogoView, mainImageView, closeView;
    FrameLayout.LayoutParams choiceViewLayoutParams;
    List<View> clickViewList = new ArrayList<>();

    public void setTitleView(View v) { titleView = v; }
    public void setDescView(View v) { descView = v; }
    public void setCtaView(View v) { ctaView = v; }
    public void setIconView(View v) { iconView = v; }
    public void setAdFromView(View v) { adFromView = v; }
    public void setAdLogoView(View v) { adLogoView = v; }
    public void setMainImageView(View v) { mainImageView = v; }
    public void setCloseView(View v) { closeView = v; }
    /**
     * Only stored; nothing in this stub places an ad-choice view with these params, as the real
     * SDK does.
     */
    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams lp) { choiceViewLayoutParams = lp; }
    public void setClickViewList(List<View> list) { clickViewList = list; }
    public View getCloseView() { return closeView; }
    public List<View> getClickViewList() { return clickViewList; }
}
