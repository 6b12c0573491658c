/*
 * Gson type token for maps from string keys to string lists.
 */
package app.novel.config;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class DtEventMapType extends TypeToken<Map<String, List<String>>> {
	public DtEventMapType(PrefStore prefStore) {}
}
