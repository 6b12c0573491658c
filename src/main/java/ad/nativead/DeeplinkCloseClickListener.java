/*
 * Closes the deeplink recommendation: it logs a close event, dismisses the dialog it was built
 * with, then finishes the dialog's host activity if one is set.
 */
package ad.nativead;

import android.view.View;

import app.analytics.AgentHelper;

public class DeeplinkCloseClickListener implements View.OnClickListener {
    public final DeeplinkRecommendDialog dialog;

    public DeeplinkCloseClickListener(DeeplinkRecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AgentHelper.getInstance().logSimpleEvent("deeplink_help_close");
        this.dialog.dismiss();
        if (this.dialog.activity != null)
            this.dialog.activity.finish();
    }
}
