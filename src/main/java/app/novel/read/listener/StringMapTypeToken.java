/*
 * Gson type token for a HashMap of string keys and values; the holder argument is ignored.
 */
package app.novel.read.listener;

import com.cylerix.android.novel.read.view.adapter.BookInfoHolder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
    public StringMapTypeToken(BookInfoHolder obj) {
    }
}
