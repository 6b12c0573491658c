package com.facebook.appevents.i0

import app.net.request.SdkContext
import com.facebook.internal.d0
import org.json.JSONException
import org.json.JSONObject

object c_2 {
  @JvmField
  var b = false

  fun a() {
    if (com.facebook.internal.v0.m.a.b(this)) {
      return
    }
    try {
      val appSettings = d0.f(SdkContext.getApplicationId(), false) ?: return
      val rules = appSettings.m
      if (rules == null) {
        return
      }
      try {
        e_2.a()!!.clear()
        e_2.b(JSONObject(rules))
      } catch (je: JSONException) {
        // malformed rules are ignored
      }
    } catch (t: Throwable) {
      com.facebook.internal.v0.m.a.a(t, this)
    }
  }
}
