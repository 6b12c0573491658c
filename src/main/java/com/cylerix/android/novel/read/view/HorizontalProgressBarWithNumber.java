/*
 * Seek bar that paints itself entirely, without calling the superclass draw. It draws a filled bar
 * up to the thumb, the track beyond it, a round thumb, and the value as text centered on the
 * thumb. onMeasure stores the width that onDraw lays out against. The shown value maps progress
 * onto the range 0.5 to 2.0.
 */
package com.cylerix.android.novel.read.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.cylerix.android.novel.free.R;

public class HorizontalProgressBarWithNumber extends AppCompatSeekBar {

    public Paint paint = new Paint();

    //进度数字颜色
    public int textColor = Color.parseColor("#ffffff");
    //进度条高度
    public int barHeight = getResources().getDimensionPixelSize(R.dimen.dp_30);

    /**
     * Width saved in onMeasure; onDraw uses it instead of getWidth().
     */
    public int viewWidth;
    //最小高度
    public int minSize = getResources().getDimensionPixelSize(R.dimen.dp_30);
    //是否要显示进度文本，默认显示
    public boolean showText = true;
    //是否显示小圆球
    public boolean showThumb = true;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Padding is zeroed so that drawing from x 0, and the measured height, are not offset by
        // inherited seek bar padding.
        clearPadding();
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
    }

    public final void clearPadding() {
        setPadding(0, 0, 0, 0);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int myHieght = View.MeasureSpec.getMode(heightMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        // For an AT_MOST or UNSPECIFIED height, the wanted height is the padding plus the largest
        // of bar height, minimum size and text height. AT_MOST then caps that at the parent's
        // limit.
        if (myHieght != View.MeasureSpec.EXACTLY) {
            float textHeight = paint.descent() - paint.ascent();
            int expect = getPaddingTop() + getPaddingBottom() + (int) Math.max(Math.max(barHeight, minSize), Math.abs(textHeight));
            h = myHieght == View.MeasureSpec.AT_MOST ? Math.min(expect, h) : expect;
        }
        setMeasuredDimension(width, h);
        viewWidth = (int) width;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // scale runs from 0 to 1, and value maps it onto 0.5 to 2.0. For example, progress 50 of
        // max 100 gives a scale of 0.5 and a value of 1.25, shown as 1.3 after rounding to one
        // decimal.
        float scale = (float) getProgress() * 1.0f / (float) getMax();
        float value = (float) (scale * 1.5 + 0.5);
        float xCircle = barHeight / 2;
        // The travel excludes one thumb diameter so the thumb stays inside the view. Width 600,
        // barHeight 60 and scale 0.5 give an xProgress of 270 and a thumb center at 300.
        int xProgress = (int) ((viewWidth - barHeight / 2 * 2f) * scale);

        float big = 10.0f;
        String text = String.valueOf(Math.round(value * big) / big);
        paint.measureText(text);
        // Half of descent plus ascent is negative. Subtracting it from half the height puts the
        // text's vertical center on the view's center line.
        float offset = (paint.descent() + paint.ascent()) / 2.0f;

        if (xProgress > -1) {
            paint.setColor(getResources().getColor(R.color.color_bg_c5));
            // The filled part ends at the thumb center and the track starts there, so the two
            // never overlap.
            canvas.drawRoundRect(new RectF(0, 0, xProgress + xCircle, barHeight), 0, 0, paint);
        }
        paint.setColor(getResources().getColor(R.color.color_bg_c1));
        canvas.drawRoundRect(new RectF(xProgress + xCircle, 0, viewWidth, barHeight), 0, 0, paint);

        if (showThumb) {
            paint.setColor(getResources().getColor(R.color.color_bg_c5));
            canvas.drawCircle(xProgress + xCircle, xCircle, xCircle, paint);
        }
        if (showText) {
            paint.setColor(textColor);
            canvas.drawText(text, xProgress + xCircle, -offset + getHeight() / 2, paint);
        }
        canvas.restore();
    }
}
