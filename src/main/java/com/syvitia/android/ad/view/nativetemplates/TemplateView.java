/*
 * Renders a native ad as centered text in one TextView filling the frame width; setNativeAd
 * replaces the text each time.
 */
package com.syvitia.android.ad.view.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/** Shows a native ad: its headline and body in a plain text block. */
public class TemplateView extends FrameLayout {
    private final TextView text;
    private int iconRoundSize;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so this is 16 px on each side whatever the screen density.
        text.setPadding(16, 16, 16, 16);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIconRoundSize(int size) {
        iconRoundSize = size;
    }

    public void setNativeAd(NativeAd nativeAd) {
        // A null ad clears the text, so the view can be reset between ads.
        if (nativeAd == null) {
            text.setText("");
            return;
        }
        String body = nativeAd.getBody();
        // With headline "A" and body "B" the text is "A\nB"; with a null body only "A" is shown.
        text.setText(body == null ? nativeAd.getHeadline() : nativeAd.getHeadline() + "\n" + body);
    }
}
