/*
 * Logs an analytics event when a gift is sent from the chapter-end gift dialog.
 */
package app.read.ui

import app.analytics.AgentHelper
import app.novel.book.comment.GiftDialog

class ChapterEndGiftCallback : GiftDialog.GiftActionCallback {
    override fun onAction() {
        AgentHelper.getInstance().logSimpleEvent("comment_chapend_gift_suc")
    }
}
