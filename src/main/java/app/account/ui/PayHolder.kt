/*
 * Holds pending Google order ids for the process and a handler that posts to the main thread.
 */
package app.account.ui

import android.os.Handler
import android.os.Looper

object PayHolder {
    @JvmField
    val pendingOrderIds: HashSet<String> = HashSet<String>()

    val mainHandler: Handler = Handler(Looper.getMainLooper())

}
