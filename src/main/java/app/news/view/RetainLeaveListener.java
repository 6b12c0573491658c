/*
 * Leave-button handler for NewsRetainDialog. It passes the dialog's NewsInfo to the action
 * listener's onLeave, does nothing while that listener is unset, and does not dismiss the dialog
 * itself.
 */
package app.news.view;

import android.view.View;

public class RetainLeaveListener implements View.OnClickListener {
    public final NewsRetainDialog dialog;

    public RetainLeaveListener(NewsRetainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NewsRetainDialog newsRetainDialog = this.dialog;
        if (newsRetainDialog.listener != null) {
            newsRetainDialog.listener.onLeave(newsRetainDialog.info);
        }
    }
}
