/*
 * Lays children out left to right and wraps to a new row when the next child, with its horizontal
 * margins, would pass the width inside the padding. onMeasure measures every child and sums row
 * widths and heights to size the layout, and it can stop early once maxLine rows are counted.
 * onLayout repeats the same wrapping on the measured sizes, records the rows in lines and
 * lineHeights, and places each child row by row. Both passes cast children's params to
 * MarginLayoutParams.
 */
package com.cylerix.android.novel.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Rows built by the last onLayout, each holding its children in order; cleared and rebuilt on
     * every layout pass.
     */
    public List<List<View>> lines = new ArrayList<>();
    /**
     * Height of the row at the same index in lines: its tallest child plus that child's vertical
     * margins.
     */
    public List<Integer> lineHeights = new ArrayList<>();

    /**
     * Row limit read only in onMeasure; -1 means no limit, and onLayout still places every child.
     */
    public int maxLine = -1;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives inflated children margin params, which both passes cast to without a check.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();

        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;

        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // On overflow the finished row and its height are stored first, and the new row's
            // height starts from this child.
            if (lineWidth + childWidth + lp.leftMargin + lp.rightMargin
                    > width - getPaddingLeft() - getPaddingRight()) {
                lineHeights.add(lineHeight);
                lines.add(lineViews);
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                lineViews = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
        // The last row is never closed inside the loop, so it is stored here.
        lineHeights.add(lineHeight);
        lines.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = lines.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);

            for (int j = 0; j < lineViews.size(); j++) {

                View child = lineViews.get(j);

                // A GONE child takes no position here and does not advance left.
                if (child.getVisibility() == View.GONE) {

                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
            }
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Same wrap test as onLayout, with the spec size minus padding as the available width.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                if (maxLine != -1) {//有行数限制时，达到最大行数后停止测量
                    // Rows are estimated at the current child's height: with maxLine 2 and 40px
                    // rows, height is 40 after the first wrap and 80 after the second, so the
                    // third wrap breaks with height covering two rows.
                    if (height >= maxLine * childHeight) {
                        break;
                    }
                }
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;//new Line height
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);

            }

            // The final row is added only when the loop reaches the last child; after a break,
            // height holds the rows counted so far.
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        Log.e("TAG", "sizeWidth =" + sizeWidth);
        Log.e("TAG", "sizeHeight =" + sizeHeight);
        // EXACTLY keeps the parent's size; any other mode uses the content size plus padding.
        sizeWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width
                + getPaddingLeft() + getPaddingRight();
        sizeHeight = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height +
                +getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

}
