/*
 * Shows toasts through a static Handler that keeps one toast at a time. showText stores the text
 * in a static field and posts a message whose what carries the duration. Handling that message
 * cancels the previous toast and shows the new one near the bottom, and a cancel follows five
 * seconds later. Nothing shows until the static context is set.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import app.device.util.DeviceUtils;

public class ToastUtils {
    public static String message;
    public static Toast toast;
    public static Context context;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread needs a Looper.
     */
    public static volatile Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Blank text or the literal string null shows nothing. The text is read here, so
                // two quick calls both show the latest text.
                if (message == null || TextUtils.isEmpty(message.trim()) || "null".equals(message)) {
                    return;
                }
                final int duration = msg.what;

                if (toast != null)
                    toast.cancel();
                if (context != null) {
                    Toast cxt;
                    // Android 7.1 上使用包装过的 Context 创建 toast
                    if (Build.VERSION.SDK_INT == 25) {
                        cxt = Toast.makeText(new ToastContextWrapper(context), message, duration);
                    } else {
                        cxt = Toast.makeText(context, message, duration);
                    }

                    toast = cxt;
                    toast.setGravity(Gravity.BOTTOM, 0, DeviceUtils.dpToPx(context, 70));
                    toast.show();
                }
            } catch (Exception ignore) {
            }
        }
    };


    public static void showResource(int msgResId) {
        if (context != null) {
            showText(context.getString(msgResId), Toast.LENGTH_LONG);
        }
    }

    public static void showToast(String msg) {
        showText(msg, Toast.LENGTH_LONG);
    }

    public static void showText(String msg, int duration) {
        try {
            // Drops any earlier pending cancel so the new toast gets its full five seconds.
            handler.removeCallbacks(hideRunnable);
            message = msg;
            handler.sendEmptyMessage(duration);
            handler.postDelayed(hideRunnable, 5000);
        } catch (Exception ignore) {
        }
    }

    public static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    };
}
