package com.cylerix.android.novel.notification.view

import android.app.Activity
import android.os.Bundle

/**
 * Full-screen-intent target of the plain local pushes (text, news, comment, new book, book
 * update): it only lets the notification show as a heads-up and closes at once.
 */
class FinishNotificationStyleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
