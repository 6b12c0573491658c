// Stand-in for TopOn/AnyThink ATNativeMaterial: the content of a placeholder native ad (text only).
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;

/**
 * Every getter returns a fixed value here, where the real material comes from the loaded ad.
 */
public class ATNativeMaterial {
    public String getTitle() { return "Ad"; }
    public String getDescriptionText() { return ""; }
    public String getCallToActionText() { return ""; }
    public String getAdFrom() { return ""; }
    public String getIconImageUrl() { return null; }
    public String getMainImageUrl() { return null; }
    public String getAdChoiceIconUrl() { return null; }
    public String getVideoUrl() { return null; }
    public View getAdIconView() { return null; }
    public View getAdLogoView() { return null; }
    public View getAdMediaView(Object... args) { return null; }
}
