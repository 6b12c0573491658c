/*
 * Reloads the shared set of e_2 rules from the app's fetched settings, clearing it and refilling
 * it from the restrictive data setting; it returns early when settings or that setting are absent.
 */
package com.facebook.appevents.i0

import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONException
import org.json.JSONObject

object c_2 {
  @JvmField
  var b = false

  fun a() {
    if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) {
      return
    }
    try {
      val appSettings = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false) ?: return
      val rules = appSettings.restrictiveDataSetting
      if (rules == null) {
        return
      }
      try {
        // Clearing comes before parsing, so malformed JSON leaves the set empty.
        e_2.a()!!.clear()
        e_2.b(JSONObject(rules))
      } catch (je: JSONException) {
        // malformed rules are ignored
      }
    } catch (t: Throwable) {
      com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(t, this)
    }
  }
}
