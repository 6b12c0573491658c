// Stand-in for MagicIndicator CommonNavigator
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

// A row of the adapter's title views (scrolling, or spread evenly in adjust mode) with the
// adapter's indicator drawn behind them.
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode, attached;
    private float scrollPivotX = 0.5f;
    private int current, scrollState;
    private final List<PositionData> positions = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() { init(); }
    };

    public CommonNavigator(Context context) { super(context); }

    private void init() {
        removeAllViews();
        positions.clear();
        titleContainer = null;
        indicator = null;
        if (!attached || adapter == null) return;
        Context ctx = getContext();
        FrameLayout content = new FrameLayout(ctx);
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(-1, -1));
        } else {
            scrollView = new HorizontalScrollView(ctx);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(-2, -1));
            addView(scrollView, new LayoutParams(-1, -1));
        }
        FrameLayout indicatorContainer = new FrameLayout(ctx);
        content.addView(indicatorContainer, new LayoutParams(-1, -1));
        titleContainer = new LinearLayout(ctx);
        content.addView(titleContainer, new LayoutParams(adjustMode ? -1 : -2, -1));
        for (int i = 0, n = adapter.getCount(); i < n; i++) {
            Object title = adapter.getTitleView(ctx, i);
            if (!(title instanceof View)) continue;
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, -1, adapter.getTitleWeight(ctx, i))
                    : new LinearLayout.LayoutParams(-2, -1);
            titleContainer.addView((View) title, lp);
        }
        indicator = adapter.getIndicator(ctx);
        if (indicator instanceof View) indicatorContainer.addView((View) indicator, new LayoutParams(-1, -1));
        if (current >= adapter.getCount()) current = 0;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) return;
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData d = new PositionData();
            d.mLeft = v.getLeft();
            d.mTop = v.getTop();
            d.mRight = v.getRight();
            d.mBottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                d.mContentLeft = m.getContentLeft();
                d.mContentTop = m.getContentTop();
                d.mContentRight = m.getContentRight();
                d.mContentBottom = m.getContentBottom();
            } else {
                d.mContentLeft = d.mLeft;
                d.mContentTop = d.mTop;
                d.mContentRight = d.mRight;
                d.mContentBottom = d.mBottom;
            }
            positions.add(d);
        }
        if (indicator != null) indicator.onPositionDataProvide(positions);
        if (scrollState == 0) {
            onPageSelected(current);
            onPageScrolled(current, 0f, 0);
        }
    }

    private IPagerTitleView title(int i) {
        View v = titleContainer == null ? null : titleContainer.getChildAt(i);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (titleContainer == null) return;
        if (indicator != null) indicator.onPageScrolled(position, offset, offsetPixels);
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView t = title(i);
            if (t == null) continue;
            // In this stub, leftToRight is always true, whatever the scroll direction. The
            // MagicIndicator library passes the actual direction to onLeave and onEnter.
            if (i == position) t.onLeave(i, count, offset, true);
            else if (i == position + 1) t.onEnter(i, count, offset, true);
            else t.onLeave(i, count, 1f, true);
        }
        if (scrollView != null && !positions.isEmpty()) {
            PositionData cur = positions.get(Math.max(0, Math.min(position, positions.size() - 1)));
            PositionData next = positions.get(Math.max(0, Math.min(position + 1, positions.size() - 1)));
            float pivot = scrollView.getWidth() * scrollPivotX;
            float from = cur.horizontalCenter() - pivot, to = next.horizontalCenter() - pivot;
            scrollView.scrollTo((int) (from + (to - from) * offset), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        if (titleContainer == null) return;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView t = title(i);
            if (t == null) continue;
            if (i == position) t.onSelected(i, count);
            else t.onDeselected(i, count);
        }
        if (indicator != null) indicator.onPageSelected(position);
        if (scrollState == 0) onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() { attached = false; }

    @Override
    public void notifyDataSetChanged() { init(); }

    public CommonNavigatorAdapter getAdapter() { return adapter; }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) return;
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        init();
    }

    public boolean isAdjustMode() { return adjustMode; }
    public void setAdjustMode(boolean adjustMode) { this.adjustMode = adjustMode; }
    public float getScrollPivotX() { return scrollPivotX; }
    public void setScrollPivotX(float scrollPivotX) { this.scrollPivotX = scrollPivotX; }
    public LinearLayout getTitleContainer() { return titleContainer; }
    public IPagerIndicator getPagerIndicator() { return indicator; }
    public IPagerTitleView getPagerTitleView(int index) { return title(index); }
}
