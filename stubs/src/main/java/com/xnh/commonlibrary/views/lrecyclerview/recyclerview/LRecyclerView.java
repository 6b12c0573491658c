// Stand-in for the private commonlibrary LRecyclerView
package com.xnh.commonlibrary.views.lrecyclerview.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.xnh.commonlibrary.views.lrecyclerview.interfaces.IRefreshHeader;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnLoadMoreListener;
import com.xnh.commonlibrary.views.lrecyclerview.interfaces.OnRefreshListener;
import com.xnh.commonlibrary.views.lrecyclerview.view.ArrowRefreshHeader;

// A RecyclerView with pull-to-refresh (a header row) and load-more at the end of the list (a footer
// row showing loading / no more).
public class LRecyclerView extends RecyclerView {
    private boolean pullRefreshEnabled = true, loadMoreEnabled = true, noMore, refreshing, loadingMore, loadAfterRefresh;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private IRefreshHeader refreshHeader;
    private TextView footer;
    private String loadingHint = "Loading...", noMoreHint = "No more", noNetworkHint = "Network error";
    private LRecyclerViewAdapter wrapper;
    private float lastY = -1, tailPull;
    private boolean tailBounce;
    private Runnable tailBounceAction;

    public LRecyclerView(Context context) { this(context, null); }
    public LRecyclerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new ArrowRefreshHeader(context);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapper != null) {
            wrapper.setRefreshHeader(refreshHeader.getHeaderView());
            wrapper.setLoadMoreFooter(footer);
        }
        super.setAdapter(adapter);
    }

    public void setRefreshHeader(IRefreshHeader header) {
        refreshHeader = header;
        if (wrapper != null) wrapper.setRefreshHeader(header.getHeaderView());
    }

    public void setPullRefreshEnabled(boolean enabled) { pullRefreshEnabled = enabled; }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) footer.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; }
    public void setOnLoadMoreListener(OnLoadMoreListener listener) { loadMoreListener = listener; }

    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        loadingHint = loading;
        noMoreHint = noMore;
        noNetworkHint = noNetwork;
    }

    public void setFooterViewBackgroundColor(int color) { footer.setBackgroundColor(color); }

    /** When enabled, pulling up past the end of the list (by 80dp) runs action. */
    public void setSupportTailBounce(boolean support, Runnable action) {
        tailBounce = support;
        tailBounceAction = action;
    }

    /** Lets the footer fill what the rows leave empty, so it sits at the bottom of a short list. */
    public void adjustFooterViewHeight() {
        post(() -> {
            int used = 0;
            for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) != footer) used += getChildAt(i).getHeight();
            footer.setMinHeight(Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom() - used));
        });
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        showFooter(noMore ? noMoreHint : null);
    }

    public void refreshComplete() {
        if (refreshing) refreshHeader.refreshComplete();
        refreshing = false;
        if (loadingMore) {
            loadingMore = false;
            showFooter(null);
        }
        // A load-more asked for while the refresh ran starts now, after the refreshed first page.
        if (loadAfterRefresh) {
            loadAfterRefresh = false;
            startLoadMore();
        }
    }

    /** Scrolls to the top and refreshes as if pulled, unless a refresh is already running. */
    public void refresh() {
        if (refreshing || refreshListener == null) return;
        scrollToPosition(0);
        refreshing = true;
        noMore = false;
        refreshHeader.onRefreshing();
        refreshListener.onRefresh();
    }

    /** Starts loading the next page now, as reaching the end of the list would; during a refresh, once refreshComplete ends it. */
    public void startLoadMore() {
        if (refreshing) loadAfterRefresh = true;
        if (loadMoreListener == null || !loadMoreEnabled || noMore || loadingMore || refreshing) return;
        loadingMore = true;
        showFooter(loadingHint);
        loadMoreListener.onLoadMore();
    }

    /** Clears the footer's state (no more / loading), as after a fresh first page. */
    public void resetFootView() {
        noMore = false;
        loadingMore = false;
        showFooter(null);
    }

    public void forceToRefresh() {
        refreshing = false;
        loadingMore = false;
        refresh();
    }

    /** On top when the first row after the refresh header (a row 0 px high while idle, so counted as one above) lies at the top edge. */
    public boolean isOnTop() {
        if (!canScrollVertically(-1)) return true;
        LayoutManager lm = getLayoutManager();
        View first = wrapper == null || lm == null ? null : lm.findViewByPosition(wrapper.headerCount());
        return first != null && lm.getDecoratedTop(first) >= getPaddingTop();
    }

    private void showFooter(String text) {
        boolean show = loadMoreEnabled && text != null && !text.isEmpty();
        footer.setText(show ? text : "");
        footer.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) lastY = e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                tailPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (tailBounce && !canScrollVertically(1)) tailPull = Math.max(0, tailPull - dy);
                if (pullRefreshEnabled && !refreshing && refreshListener != null && isOnTop()
                        && (dy > 0 || refreshHeader.getVisibleHeight() > 0)) {
                    refreshHeader.onMove(dy / 2);
                    if (refreshHeader.getVisibleHeight() > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (tailBounce && tailBounceAction != null && tailPull > 80 * getResources().getDisplayMetrics().density) tailBounceAction.run();
                tailPull = 0;
                if (pullRefreshEnabled && !refreshing && refreshListener != null && refreshHeader.onRelease()) {
                    refreshing = true;
                    noMore = false;
                    refreshListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) checkLoadMore();
    }

    private void checkLoadMore() {
        Adapter adapter = getAdapter();
        if (loadMoreListener == null || !loadMoreEnabled || noMore || loadingMore || refreshing || adapter == null) return;
        int last = -1;
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) last = Math.max(last, p);
        }
        int items = wrapper != null ? wrapper.getInnerAdapter().getItemCount() : adapter.getItemCount();
        if (items > 0 && last >= adapter.getItemCount() - 1 && canScrollVertically(-1)) {
            loadingMore = true;
            showFooter(loadingHint);
            loadMoreListener.onLoadMore();
        }
    }
}
