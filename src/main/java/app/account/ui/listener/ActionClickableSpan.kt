/*
 * Clickable text span that runs an optional callback on tap; a null callback does nothing.
 */
package app.account.ui.listener

import android.text.style.ClickableSpan
import android.view.View

class ActionClickableSpan(val action: (() -> Unit)?) : ClickableSpan() {
    override fun onClick(widget: View) {
        action?.invoke()
    }
}
