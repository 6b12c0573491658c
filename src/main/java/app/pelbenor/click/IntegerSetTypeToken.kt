/*
 * Gives Gson the full HashSet<Int> type for decoding saved selections.
 */
package app.pelbenor.click

import com.google.gson.reflect.TypeToken

class IntegerSetTypeToken : TypeToken<HashSet<Int>>()
