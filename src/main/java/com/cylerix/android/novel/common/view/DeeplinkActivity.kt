/*
 * Opened with a book_id extra, it fetches that book's info and shows a DeeplinkRecommendDialog for
 * it. It registers with the EventBus in onCreate and unregisters in onDestroy, so closeDialogEvent
 * can finish the activity when close_dialog is posted. A lookup error finishes the activity.
 */
package com.cylerix.android.novel.common.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.cylerix.android.novel.free.R
import com.cylerix.android.novelcore.book.entity.BookInfo
import ad.nativead.DeeplinkRecommendDialog
import app.analytics.AgentHelper
import app.net.download.bus.EventBus
import app.net.download.bus.Subscribe
import app.ui.callback.Callback2
import app.util.AppHelper

class DeeplinkActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deeplink)
        EventBus.getInstance().register(this)
        // A missing extra yields 0L, which is still passed to getBookInfo.
        val bookId =
            intent.getLongExtra(
                "book_id",
                0L
            )
        AppHelper.getSingleton().getBookManager()
            .getBookInfo(bookId, object : Callback2<BookInfo?> {
                override fun onSuccess(t: BookInfo?) {
                    val viewTitle =
                        findViewById<View>(R.id.view_title)
                    // The dialog opens only when the layout is still found and the book is
                    // non-null. onError finishes the activity.
                    if (viewTitle != null) {
                        if (t != null) {
                            DeeplinkRecommendDialog.createAndShow(this@DeeplinkActivity, t)
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    finish()
                }

            })
        // Logged right after the request is issued, before its callback result.
        AgentHelper.getInstance().logSimpleEvent("deeplink_help_show")
    }

    /**
     * Any close_dialog event finishes the activity; the payload is ignored.
     */
    @Subscribe("close_dialog")
    public fun closeDialogEvent(data: String) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }
}
