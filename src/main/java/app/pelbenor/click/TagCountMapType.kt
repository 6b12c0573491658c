/*
 * A Gson type token that keeps the HashMap<String, Int> generic type for parsing.
 */
package app.pelbenor.click

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class TagCountMapType : TypeToken<HashMap<String, Int>>()
