/*
 * Gson TypeToken that captures Map<String, String>, so the generic type survives erasure.
 */
package json.map

import com.google.gson.reflect.TypeToken

class StringMapTypeToken: TypeToken<Map<String, String>>()
