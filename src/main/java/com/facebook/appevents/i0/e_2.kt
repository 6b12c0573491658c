/*
 * Each e_2 holds one event key, its token list and a second string, and the companion keeps every
 * built instance in one shared copy-on-write set. b walks a JSON object whose keys are event keys
 * and adds one instance per entry with a non-empty token string. The getters return null when the
 * crash shield reports this object or class as crashing.
 */
package com.facebook.appevents.i0

import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

class e_2 private constructor(private val a_4: String, tokens: List<String>, replaceSO: String) {
  private val c: List<String>
  private val b: String
  fun c(): List<String>? {
    if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) {
      return null
    }
    return try {
      // Returns a copy, so callers cannot change the stored tokens.
      ArrayList(c)
    } catch (th: Throwable) {
      com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, this)
      null
    }
  }

  fun d(): String? {
    if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) {
      return null
    }
    return try {
      a_4
    } catch (th: Throwable) {
      com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, this)
      null
    }
  }

  companion object {
    @JvmField
    val e: MutableSet<e_2> = CopyOnWriteArraySet()

    @JvmStatic
    fun a(): MutableSet<e_2>? {
      if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(e_2::class.java)) {
        return null
      }
      return try {
        e
      } catch (th: Throwable) {
        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, e_2::class.java)
        null
      }
    }

    @JvmStatic
    fun b(rules: JSONObject) {
      val eventKeys = rules.keys()
      while (eventKeys.hasNext()) {
        val eventKey = eventKeys.next()
        // Entries whose value is not a JSON object are skipped.
        val rule = rules.optJSONObject(eventKey) ?: continue
        val tokenString = rule.optString("")
        val replaceSO = rule.optString("")
        // A token string "a,b" becomes the list [a, b]; an empty one adds nothing.
        if (tokenString.length == 0) {
          continue
        }
        val reg = a()
        val rule2 = e_2(
          eventKey,
          tokenString.split(","), replaceSO)
        reg!!.add(rule2)
      }
    }
  }

  init {
    this.c = tokens
    b = replaceSO
  }
}
