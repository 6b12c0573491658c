package app.net.request

import android.content.Context
import android.content.SharedPreferences

/**
 * Holds the shared preferences in which the authentication token is stored.
 */
class AuthTokenPrefs {
    /**
     * Private-mode file under a fixed name, so any code reading the token must use the same name.
     */
    private val preferences: SharedPreferences =
            com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences(
                "com.facebook.AuthenticationTokenManager.SharedPreferences",
                Context.MODE_PRIVATE)
}
