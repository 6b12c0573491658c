/*
 * Finishes the inbox activity it was built with whenever the attached view is clicked, which takes
 * that activity off the screen.
 */
package app.inbox;

import android.view.View;

import com.cylerix.android.novel.inbox.InboxActivity;

public final class InboxCloseClickListener implements View.OnClickListener {
    public final InboxActivity activity;

    public InboxCloseClickListener(InboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        InboxActivity activity = this.activity;
        activity.finish();
    }
}
