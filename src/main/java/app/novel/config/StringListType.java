/*
 * Gson type token keeping the List<String> element type at runtime.
 */
package app.novel.config;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListType extends TypeToken<List<String>> {
	public StringListType(PrefStore prefStore) {}
}
