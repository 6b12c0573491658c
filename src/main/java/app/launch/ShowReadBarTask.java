/*
 * Logs "discover_read_show" and slides the history tip in MainActivity.adLoader from x offset 0 to
 * dp_265 over 250 ms.
 */
package app.launch;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;

import com.cylerix.android.novel.free.R;

import app.analytics.AgentHelper;

public class ShowReadBarTask implements Runnable {
    public final ReadHistoryCallback host;

    public ShowReadBarTask(ReadHistoryCallback readHistoryCallback) {
        this.host = readHistoryCallback;
    }

    @Override
    public void run() {
        // With no tip view, neither the event nor the animation happens.
        if (host.activity.adLoader == null) {
            return;
        }
        // Errors in logging or animating are printed and swallowed.
        try {
            AgentHelper.getInstance().logSimpleEvent("discover_read_show");
            ObjectAnimator animator = ObjectAnimator.ofFloat(host.activity.adLoader, "translationX", 0, host.activity.getResources().getDimensionPixelOffset(R.dimen.dp_265));
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(250);
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
