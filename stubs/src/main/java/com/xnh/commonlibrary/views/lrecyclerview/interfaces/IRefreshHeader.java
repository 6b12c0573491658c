// Stand-in for the private commonlibrary IRefreshHeader
package com.xnh.commonlibrary.views.lrecyclerview.interfaces;

import android.view.View;

// The row above the list that grows while pulling down.
public interface IRefreshHeader {
    View getHeaderView();
    /** Adds a pull distance (pixels, may be negative). */
    void onMove(float delta);
    /** Finger lifted: returns true when pulled far enough to refresh. */
    boolean onRelease();
    void onRefreshing();
    void refreshComplete();
    int getVisibleHeight();
}
