/*
 * Captures the HashMap<String, String> type so Gson can parse category name maps.
 */
package app.discover.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    public StringMapTypeToken(CategoryAdapter adapter) {
    }
}
