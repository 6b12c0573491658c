/*
 * Declares a listener interface with one no-argument completion method.
 */
package app.launch

interface PopUpCallback {
    fun onComplete()
}
