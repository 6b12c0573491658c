/*
 * Image view that draws a rounded square. When selected, it shows a filled rounded rectangle with
 * a tinted checkmark inset on top; otherwise it shows an outlined rounded rectangle. Colours,
 * corner radius and stroke width come from the CommonB11_1 styleable attributes, with a default
 * for any attribute that is left out.
 */
package com.cylerix.android.novel.book.jalrafen.view;

import app.util.AppHelper;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.cylerix.android.novel.free.R.styleable;
import com.cylerix.android.novel.free.R;

import app.sdk.common.ViewHelper;

public class CommonB11_1_Novel extends AppCompatImageView {
    public CommonB11_1_Novel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A view created with null attrs gets no drawable at all.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, styleable.CommonB11_1);
            int cornerR;
            // Defaults: 10dp corners, a c5 fill, a white checkmark, a c4 stroke and a 2dp stroke
            // width.
            cornerR = ta.getDimensionPixelSize(styleable.CommonB11_1_corner_radius, ViewHelper.dpToPx(10.0F));
            int bg_color = ta.getColor(styleable.CommonB11_1_bg_color, ContextCompat.getColor(getContext(), R.color.c5));
            int foreground_color = ta.getColor(styleable.CommonB11_1_foreground_color, ContextCompat.getColor(getContext(), R.color.white));
            int stroke_color = ta.getColor(styleable.CommonB11_1_stroke_color, ContextCompat.getColor(getContext(), R.color.c4));
            int stroke_width = ta.getDimensionPixelSize(styleable.CommonB11_1_stroke_width, ViewHelper.dpToPx(2.0F));

            GradientDrawable gd_stroke = new GradientDrawable(); //normal state
            gd_stroke.setShape(GradientDrawable.RECTANGLE);
            gd_stroke.setCornerRadius(cornerR);
            gd_stroke.setStroke(stroke_width, stroke_color);

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(cornerR);
            gd.setColor(bg_color);
            Drawable checkDrawable = AppHelper.getTintedDrawable(getContext(), R.drawable.svg_checkmark_2, foreground_color);

            LayerDrawable ld = new LayerDrawable(new Drawable[]{gd, checkDrawable});

            int inset = ViewHelper.dpToPx(5.0F);
            // Layer 1 is the checkmark; a 5dp inset on all four sides keeps it inside the rounded
            // fill.
            ld.setLayerInset(1, inset, inset, inset, inset);

            StateListDrawable statesDrawable = new StateListDrawable();
            // The selected entry must be added before the empty state set. A StateListDrawable
            // uses the first entry that matches, and the empty set matches every state.
            statesDrawable.addState(new int[]{android.R.attr.state_selected}, ld);
            statesDrawable.addState(new int[0], gd_stroke);
            setImageDrawable(statesDrawable);

            // Recycled only after every attribute has been read.
            ta.recycle();
        }
    }
}
