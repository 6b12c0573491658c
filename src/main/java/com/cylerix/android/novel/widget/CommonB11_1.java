/*
 * Image view that works as a check mark. When selected it shows a filled rounded rectangle with a
 * white checkmark inset by 5dp; otherwise it shows a rounded outline. Both drawables are built
 * once in the constructor from the CommonB11_1 styled attributes, so nothing is set when attrs is
 * null.
 */
package com.cylerix.android.novel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylerix.android.novel.R$styleable;
import com.cylerix.android.novel.free.R;

import androidx.core.content.ContextCompat;

import app.device.util.DeviceUtils;
import app.util.AppHelper;

public class CommonB11_1 extends AppCompatImageView {
    public CommonB11_1(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CommonB11_1);
            // Attribute indexes as used here: 0 fill color (default c5), 1 corner radius (default
            // dp_10), 2 stroke color (default c4), 3 stroke width (default 2dp).
            int radius = array.getDimensionPixelSize(1, getContext().getResources().getDimensionPixelSize(R.dimen.dp_10));
            GradientDrawable drawable0 = new GradientDrawable();
            // Shape 0 is GradientDrawable.RECTANGLE.
            drawable0.setShape(0);
            drawable0.setCornerRadius(radius);
            drawable0.setStroke(array.getDimensionPixelSize(3, DeviceUtils.dpToPxSystem(2.0F)), array.getColor(2, ContextCompat.getColor(getContext(), R.color.c4)));

            GradientDrawable drawable1 = new GradientDrawable();
            drawable1.setShape(0);
            // The filled selected shape's corners are rounded 8px more than the outline's.
            drawable1.setCornerRadius(radius + 8);
            drawable1.setColor(array.getColor(0, ContextCompat.getColor(getContext(), R.color.c5)));

            Drawable drawable2 = AppHelper.getTintedDrawable(getContext(), R.drawable.svg_checkmark_2, R.color.white);
            LayerDrawable drawable = new LayerDrawable(new Drawable[]{drawable1, drawable2});
            int inset = DeviceUtils.dpToPxSystem(5.0F);
            drawable.setLayerInset(1, inset, inset, inset, inset);

            StateListDrawable selectDrawable = new StateListDrawable();
            // The selected state has to be added first, because the empty state set matches any
            // state and the list uses the first match.
            selectDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);
            selectDrawable.addState(new int[]{}, drawable0);
            setImageDrawable(selectDrawable);
            array.recycle();
        }
    }
}
