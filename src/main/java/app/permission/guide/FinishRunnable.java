/*
 * Finishes the held activity when run, so it can be posted to a handler or view to close the guide
 * later.
 */
package app.permission.guide;

import com.cylerix.android.novel.permission.PermissionGuideActivity;

public final class FinishRunnable implements Runnable {
    public final PermissionGuideActivity activity;
    public FinishRunnable(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
    @Override
    public final void run() {
        activity.finish();
    }
}
