/*
 * Holds one Gson, built once, that callers share through getGson.
 */
package com.syvitia.libs.statistics;

import com.google.gson.Gson;

/** One shared Gson. */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
