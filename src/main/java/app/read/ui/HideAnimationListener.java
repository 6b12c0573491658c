/*
 * Sets the given view to GONE when the animation it listens to ends, so the view stays on screen
 * for the whole run; start and repeat events do nothing.
 */
package app.read.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view once the animation ends
 */
public class HideAnimationListener implements Animation.AnimationListener {

    public final View view;

    public HideAnimationListener(PageStyleAdapter pageStyleAdapter, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
