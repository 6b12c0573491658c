/*
 * Closes the book recommendation dialog from its close control, logging the notice_nobook_close
 * event first.
 */
package app.novel.book.comment;

import android.view.View;

import app.analytics.AgentHelper;
import app.ui.dialog.BaseDialog;

public class NoBookNoticeCloseListener implements View.OnClickListener {
    public final BookRecommendDialog owner;

    public NoBookNoticeCloseListener(BookRecommendDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logSimpleEvent("notice_nobook_close");
        BaseDialog dialogView = this.owner;
        // dismiss goes through the Dialog stored in the view's dialog field, which must have been
        // set.
        dialogView.dialog.dismiss();
    }
}
