/*
 * Close-button handler for NewsRetainDialog. It dismisses the dialog without notifying the
 * RetainActionListener.
 */
package app.news.view;

import android.view.View;

public class RetainCloseListener implements View.OnClickListener {
    public final NewsRetainDialog dialog;

    public RetainCloseListener(NewsRetainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
