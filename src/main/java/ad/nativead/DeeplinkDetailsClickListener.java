/*
 * Handles the read button of the deeplink recommendation: it logs a click event, opens the details
 * screen for the dialog's book by id, then dismisses the dialog and finishes its host activity if
 * one is set.
 */
package ad.nativead;

import android.view.View;

import app.analytics.AgentHelper;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;

public class DeeplinkDetailsClickListener implements View.OnClickListener {
    public final DeeplinkRecommendDialog dialog;

    public DeeplinkDetailsClickListener(DeeplinkRecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logSimpleEvent("deeplink_help_click");
        NovelDetailsActivity.openById(v.getContext(), this.dialog.bookInfo.book_id);
        this.dialog.dismiss();
        if (this.dialog.activity != null)
            this.dialog.activity.finish();
    }
}
