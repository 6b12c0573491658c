/*
 * ClickableSpan whose tap runs the given action, or does nothing when it is null.
 */
package com.cylerix.android.novel.account.view

import android.text.style.ClickableSpan
import android.view.View

class ClickableLink(private val action: (() -> Unit)?) : ClickableSpan() {
    override fun onClick(widget: View) {
        action?.invoke()
    }
}
