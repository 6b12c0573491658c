/*
 * Gson type token for a map of string keys to string lists.
 */
package app.novel.config;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class StringListMapType extends TypeToken<Map<String, List<String>>> {
	public StringListMapType(PrefStore prefStore) {}
}
