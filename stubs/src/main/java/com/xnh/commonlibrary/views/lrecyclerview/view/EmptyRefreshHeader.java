// Stand-in for the private commonlibrary EmptyRefreshHeader
package com.xnh.commonlibrary.views.lrecyclerview.view;

import android.content.Context;
import android.view.View;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.IRefreshHeader;

// A refresh header that never shows; a pull past the threshold still refreshes.
public class EmptyRefreshHeader extends View implements IRefreshHeader {
    private float pulled;

    public EmptyRefreshHeader(Context context) { super(context); }

    @Override public View getHeaderView() { return this; }
    @Override public void onMove(float delta) { pulled = Math.max(0, pulled + delta); }

    @Override
    public boolean onRelease() {
        boolean refresh = pulled > 80 * getResources().getDisplayMetrics().density;
        pulled = 0;
        return refresh;
    }

    @Override public void onRefreshing() {}
    @Override public void refreshComplete() { pulled = 0; }
    @Override public int getVisibleHeight() { return (int) pulled; }
}
