package com.cylerix.android.novel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cylerix.android.novel.free.R;

/**
 * 限制最大高度的LinearLayout
 */
public class MaxHeightLinearLayout extends LinearLayout {
	public int maxHeight = 0;

	public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout);
		// If the attribute is absent, the cap is Integer.MAX_VALUE and never applies.
		maxHeight = ta.getDimensionPixelSize(0, Integer.MAX_VALUE);
		ta.recycle();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// A spec size above maxHeight is lowered and the mode is kept; an unspecified spec becomes
		// AT_MOST maxHeight. The second measure's result is the one that counts.
		if (0 < maxHeight && (maxHeight < heightSize
				|| (heightMode == MeasureSpec.UNSPECIFIED && maxHeight < getMeasuredHeight()))) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
					heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : heightMode);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
