package app.book.category;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Subclassing keeps HashMap<String, String> at runtime, which erasure would otherwise drop for
 * Gson.
 */
public class CategoryNameMapType extends TypeToken<HashMap<String, String>> {
}
