/*
 * Draws a vertical bar of the view's own width from the top edge downward, with its length set by
 * a 0–100 progress value.
 */
package com.cylerix.android.novel.read.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cylerix.android.novel.free.R;

import androidx.core.content.ContextCompat;

/**
 * onSizeChanged stores the width as strokeWidth and the height as viewWidth, the full bar length;
 * setProgress scales that length.
 */
public class ReadProgressView extends View {
    public Paint paint;
    public int strokeWidth;
    public int viewWidth;
    public float progressHeight;

    public ReadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paint is made on the first draw, using the strokeWidth current at that time.
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_bg_c4));
        }
        // 画竖线
        canvas.drawLine(strokeWidth / 2f, 0, strokeWidth / 2f, progressHeight, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // strokeWidth takes the width and viewWidth takes the height, so the drawn line fills the
        // view's width.
        strokeWidth = w;
        viewWidth = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setProgress(float progress) {
        // Values above 100 are capped. For example, 50 on a 400px-high view gives a 200px bar.
        if (progress > 100) {
            progress = 100;
        }
        progressHeight = progress / 100f * viewWidth;
        invalidate();
    }
}
