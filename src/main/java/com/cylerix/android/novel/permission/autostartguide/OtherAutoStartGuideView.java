/*
 * Frame layout that inflates its own child layout and plays a looping Lottie animation from the
 * app assets. Playback starts when the view is attached to a window and is cancelled on detach, so
 * the loop does not keep running off screen. Since only the two-argument constructor exists, the
 * view is meant to be inflated from XML.
 */
package com.cylerix.android.novel.permission.autostartguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cylerix.android.novel.free.R;

public class OtherAutoStartGuideView extends FrameLayout {
    public LottieAnimationView lottieView;

    public OtherAutoStartGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_other_auto_start_guide, this);
        lottieView = findViewById(R.id.lottie_view);
        // Images referenced by the animation JSON are resolved inside this assets folder.
        lottieView.setImageAssetsFolder("auto_start_permission_images");
        lottieView.setAnimation("auto_start_permission.json");
        // repeat forever
        lottieView.setRepeatCount(-1);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        lottieView.playAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listeners as well means nothing attached to the animation outlives the
        // view.
        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView.removeAllAnimatorListeners();
        }
    }
}
