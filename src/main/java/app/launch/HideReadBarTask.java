/*
 * Slides the history tip view held in MainActivity.adLoader from an x offset of dp_265 back to 0
 * over 400 ms.
 */
package app.launch;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;

import com.cylerix.android.novel.free.R;

public class HideReadBarTask implements Runnable {
    public final ReadHistoryCallback host;

    public HideReadBarTask(ReadHistoryCallback readHistoryCallback) {
        this.host = readHistoryCallback;
    }

    @Override
    public void run() {
        // If no tip view was created, there is nothing to animate.
        if (host.activity.adLoader == null) {
            return;
        }
        // Any exception from the animation is printed and swallowed, so the posted task never
        // crashes.
        try {
            ObjectAnimator animator = ObjectAnimator.ofFloat(host.activity.adLoader, "translationX", host.activity.getResources().getDimensionPixelOffset(R.dimen.dp_265), 0);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(400);
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
