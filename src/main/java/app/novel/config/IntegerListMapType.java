/*
 * Gson type token letting Gson read a Map<String, List<Integer>> shape.
 */
package app.novel.config;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class IntegerListMapType extends TypeToken<Map<String, List<Integer>>> {
	public IntegerListMapType(PrefStore prefStore) {}
}
