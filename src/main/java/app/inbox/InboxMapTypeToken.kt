/*
 * Supplies the Gson type for parsing message content into a string map.
 */
package app.inbox

import com.google.gson.reflect.TypeToken

internal class InboxMapTypeToken : TypeToken<HashMap<String, String>>()
