/*
 * Holds a Handler bound to the main looper and two volatile timestamps, all static and shared
 * across threads.
 */
package app.account.ui;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static volatile long lastActionTime = 0;

    public static volatile long lastClickTime = 0;

}
