package app.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helper: show/hide the keyboard and follow its height on a window.
 */
public final class LoginTypeRegistry {
    /** Tag key under which the window's layout listener is kept on its content view. */
    private static final int TAG_LAYOUT_LISTENER = -8;
    /** Height the decor view lacks with the keyboard closed (navigation bar and the like). */
    private static int baseDelta;

    /** Told the keyboard height (0 when closed) each time it changes. */
    public interface Listener {
        void onPageSelected(int height);
    }

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    /** Follows the keyboard height of the activity's window until unregister. */
    public static void register(Activity activity, final Listener listener) {
        Window window = activity.getWindow();
        View content = window.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardHeightListener(window,
                new int[]{getVisibleHeight(window)}, height -> listener.onPageSelected(height));
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        content.setTag(TAG_LAYOUT_LISTENER, layoutListener);
    }

    public static void unregister(Window window) {
        View content = window.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        Object tag = content.getTag(TAG_LAYOUT_LISTENER);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            content.setTag(TAG_LAYOUT_LISTENER, null);
        }
    }

    /** Hides the keyboard of the activity's focused view (or its decor view). */
    public static void register(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Turns the keyboard on. */
    public static void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) App.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /** The height the keyboard takes from the window, 0 when it is closed. */
    public static int getVisibleHeight(Window window) {
        View decorView = window.getDecorView();
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        int delta = Math.abs(decorView.getBottom() - frame.bottom);
        if (delta <= systemBarsHeight(decorView.getResources())) {
            baseDelta = delta;
            return 0;
        }
        return delta - baseDelta;
    }

    private static int systemBarsHeight(Resources res) {
        int sum = 0;
        for (String name : new String[]{"status_bar_height", "navigation_bar_height"}) {
            int id = res.getIdentifier(name, "dimen", "android");
            sum += id != 0 ? res.getDimensionPixelSize(id) : 0;
        }
        return sum;
    }
}
