/*
 * When run, checks the inbox activity's listeners list and registers the activity with
 * LoginTypeRegistry only if that list is empty.
 */
package app.inbox;

import com.cylerix.android.novel.inbox.InboxActivity;

public final class InboxEmptyCheckRunnable implements Runnable {
    public final InboxActivity activity;

    public InboxEmptyCheckRunnable(InboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InboxActivity activity = this.activity;
        if (activity.listeners.size() == 0) {
            app.screen.LoginTypeRegistry.register(activity);
        }
    }
}
