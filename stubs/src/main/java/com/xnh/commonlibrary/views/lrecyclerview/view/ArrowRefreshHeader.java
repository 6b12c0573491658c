// Stand-in for the private commonlibrary ArrowRefreshHeader
package com.xnh.commonlibrary.views.lrecyclerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.IRefreshHeader;

// The default refresh header, a text row whose height follows the pull.
public class ArrowRefreshHeader extends TextView implements IRefreshHeader {
    private final int threshold;
    private boolean refreshing;

    public ArrowRefreshHeader(Context context) {
        super(context);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    private void setVisibleHeight(int h) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, h);
        setLayoutParams(lp);
    }

    @Override public View getHeaderView() { return this; }
    @Override public int getVisibleHeight() { return getLayoutParams().height; }

    @Override
    public void onMove(float delta) {
        if (refreshing) return;
        setVisibleHeight(getVisibleHeight() + (int) delta);
        setText(getVisibleHeight() > threshold ? "Release to refresh" : "Pull to refresh");
    }

    @Override
    public boolean onRelease() {
        boolean refresh = !refreshing && getVisibleHeight() > threshold;
        if (refresh) onRefreshing();
        else if (!refreshing) setVisibleHeight(0);
        return refresh;
    }

    @Override
    public void onRefreshing() {
        refreshing = true;
        setText("Refreshing...");
        setVisibleHeight(threshold);
    }

    @Override
    public void refreshComplete() {
        refreshing = false;
        setVisibleHeight(0);
    }
}
