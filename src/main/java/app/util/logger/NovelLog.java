/*
 * Logcat wrapper that, while enabled is true, splits each message into pieces of at most 3500
 * characters. It writes them at debug or error level. log and e forward to error, and d forwards
 * to debug.
 */
package app.util.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志打印
 */
public class NovelLog {

    /**
     * Setting this to false silences all output from this class.
     */
    public static boolean enabled = true;

    public static void debug(String message) {
        if (enabled) {
            List<String> messages = splitMessage(message, 3500);
            // A single piece uses the plain tag. Several pieces each get an index suffix, such as
            // Novel[0] and Novel[1].
            if (messages.size() == 1) {
                Log.d("Novel", messages.get(0));
            } else {
                int len = messages.size();
                for (int i = 0; i < len; i++) {
                    Log.d("Novel[" + i + "]", messages.get(i));
                }
            }
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            List<String> messages = splitMessage(message, 3500);
            if (messages.size() == 1) {
                Log.e(tag, messages.get(0));
            } else {
                int len = messages.size();
                for (int i = 0; i < len; i++) {
                    Log.e(tag + "[" + i + "]", messages.get(i));
                }
            }
        }
    }

    /**
     * Returns the pieces in order. Null gives "null", and an empty string gives a placeholder.
     * Otherwise full chunks are taken while one more fits, then any remainder is added. For
     * example, 8000 characters at 3500 give 3500, 3500 and 1000. Exactly 7000 give two pieces,
     * since an empty remainder is skipped.
     */
    public static List<String> splitMessage(final String msg, final int maxMessageLength) {
        List<String> msgs = new ArrayList<String>();
        int maxLength = (maxMessageLength > 0) ? maxMessageLength : 0;
        int count = 0;
        if (msg == null) {
            msgs.add("null");
        } else if (msg.length() == 0) {
            msgs.add("[empty string,length 0]");
        } else {
            // Newlines are stripped, not split on, so multi-line text logs as one line. A message
            // made only of newlines yields an empty list, and nothing is logged.
            String text = msg.replaceAll("\n", "");
            while (count + maxLength - text.length() <= 0) {
                msgs.add(text.substring(count, count + maxLength));
                count += maxLength;
            }
            String remainingString = text.substring(count, text.length());
            if (remainingString.length() > 0) {
                msgs.add(remainingString);
            }
        }
        return msgs;
    }


    public static void log(String tag, String message) {
        error(tag, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void d(String message) {
        debug(message);
    }
}
