// Stand-in for TopOn/AnyThink ATNativePrepareExInfo.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    List<View> creativeClickViewList;

    public void setCreativeClickViewList(List<View> list) { creativeClickViewList = list; }
}
