/*
 * Tab title for a MagicIndicator navigator: a LinearLayout inflated from widget_red_hot_title,
 * with its text view bound through ButterKnife. As the pager scrolls, the navigator calls onEnter,
 * onLeave, onSelected and onDeselected, which blend the text color between normalColor and
 * selectedColor and scale the whole view between minScale and 1. The getContent methods report the
 * box of the drawn text, so an indicator can fit the text rather than the whole tab.
 */
package com.cylerix.android.novel.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.free.R;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class NovelPagerTitleView extends LinearLayout implements IMeasurablePagerTitleView {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    /**
     * Scale of a fully unselected title, used by onEnter and onLeave.
     */
    public float minScale = 0.85f;
    /**
     * Both colors stay 0, fully transparent, until their setters are called.
     */
    public int selectedColor;
    public int normalColor;

    public NovelPagerTitleView(Context context) {
        super(context);
        inflate(context, R.layout.widget_red_hot_title, this);
        // Binds this view as both target and source through NovelPagerTitleView_ViewBinding.
        ButterKnife.bind(this, this);
    }

    public int getSelectedColor() {
        return this.selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setText(String text) {
        tv_title.setText(text);
    }

    public void setTextSize(float size) {
        tv_title.setTextSize(size);
    }

    public int getNormalColor() {
        return this.normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public float getMinScale() {
        return this.minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        // The text width comes from the paint bounds, and the content starts half that width left
        // of the view's center in parent coordinates: left 100, view width 80 and text width 40
        // give 100 + 40 - 20 = 120.
        tv_title.getPaint().getTextBounds(tv_title.getText().toString(), 0,
                tv_title.getText().length(), bound);
        int width = bound.width();
        int left2 = getLeft();
        return ((getWidth() / 2) + left2) - (width / 2);
    }

    @Override
    public int getContentTop() {
        // Height is the font's full top-to-bottom extent, centered on half the view height in this
        // view's own coordinates: a view height of 40 and a font height of 20 give 10.
        Paint.FontMetrics metrics = tv_title.getPaint().getFontMetrics();
        float height = metrics.bottom - metrics.top;
        return (int) ((((float) (getHeight() / 2)) - (height / 2.0f)));
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        tv_title.getPaint().getTextBounds(tv_title.getText().toString(), 0,
                tv_title.getText().length(), bound);
        int width = bound.width();
        int left2 = getLeft();
        // Mirrors getContentLeft; the same example gives 140.
        return ((getWidth() / 2) + left2) + (width / 2);
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = tv_title.getPaint().getFontMetrics();
        float height = metrics.bottom - metrics.top;
        return (int) ((((float) (getHeight() / 2)) + (height / 2.0f)));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // onSelected and onDeselected set the final colors outright, and onEnter and onLeave
        // handle the blend between them.
        tv_title.setTextColor(this.normalColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        tv_title.setTextColor(selectedColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // 实现颜色渐变
        int color = ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor);
        tv_title.setTextColor(color);
        // The scale goes from 1 at 0 down to minScale at 1. With 0.85 and 0.5 it is 0.925.
        float scale = 1.0f + ((minScale - 1.0f) * leavePercent);
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // 实现颜色渐变
        int color = ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor);
        tv_title.setTextColor(color);
        // The scale goes from minScale at 0 to 1 at 1.
        setScaleX(minScale + ((1.0f - minScale) * enterPercent));
        setScaleY(minScale + ((1.0f - minScale) * enterPercent));
    }
}
