// Stand-in for the private commonlibrary DividerDecoration
package com.xnh.commonlibrary.views.lrecyclerview.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter;

// A coloured gap below each item (none for the LRecyclerViewAdapter header and footer rows).
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int height;
    private final Paint paint = new Paint();

    private DividerDecoration(int height, int color) {
        this.height = height;
        paint.setColor(color);
    }

    private boolean skip(RecyclerView parent, int position) {
        RecyclerView.Adapter a = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION) return true;
        if (!(a instanceof LRecyclerViewAdapter)) return false;
        LRecyclerViewAdapter l = (LRecyclerViewAdapter) a;
        return l.isHeader(position) || l.isFooter(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, skip(parent, parent.getChildAdapterPosition(view)) ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (skip(parent, parent.getChildAdapterPosition(child))) continue;
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    public static class Builder {
        private float height;
        private int color;

        public Builder(Context context) {}

        public Builder setHeight(float pixels) { height = pixels; return this; }
        public Builder setColor(int color) { this.color = color; return this; }
        public DividerDecoration build() { return new DividerDecoration((int) height, color); }
    }
}
