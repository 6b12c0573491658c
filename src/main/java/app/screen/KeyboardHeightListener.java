/*
 * On every global layout pass, reads the window's visible height through
 * LoginTypeRegistry.getVisibleHeight. It reports that height to the listener only when it differs
 * from the last value. The last value is kept in heightHolder[0], a one-element array supplied by
 * the creator.
 */
package app.screen;

import android.view.ViewTreeObserver;
import android.view.Window;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Window      window;
    public final int[]       heightHolder;
    public final LoginTypeRegistry.HeightListener callback;

    public KeyboardHeightListener(Window window, int[] heightHolder, LoginTypeRegistry.HeightListener callback) {
        this.window = window;
        this.heightHolder = heightHolder;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {

        int currentHeight = LoginTypeRegistry.getVisibleHeight(window);
        if (heightHolder[0] != currentHeight) {
            callback.onHeightChanged(currentHeight);
            // The value is stored after the callback, so during the callback heightHolder still
            // holds the previous height.
            heightHolder[0] = currentHeight;
        }
    }
}
