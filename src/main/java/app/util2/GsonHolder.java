package app.util2;

import com.google.gson.Gson;

/**
 * func： Gson Holder
 */

public class GsonHolder {
    /**
     * One shared Gson; Gson is thread-safe, so callers need not build their own.
     */
    public static final Gson gson = new Gson();
}
