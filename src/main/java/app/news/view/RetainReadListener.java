/*
 * Read-button handler for NewsRetainDialog. It passes the dialog's NewsInfo to the action
 * listener's onRead, does nothing while that listener is unset, and leaves dismissal to the
 * listener.
 */
package app.news.view;

import android.view.View;

public class RetainReadListener implements View.OnClickListener {
    public final NewsRetainDialog dialog;

    public RetainReadListener(NewsRetainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NewsRetainDialog newsRetainDialog = this.dialog;
        if (newsRetainDialog.listener != null) {
            newsRetainDialog.listener.onRead(newsRetainDialog.info);
        }
    }
}
