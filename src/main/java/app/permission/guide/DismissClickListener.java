/*
 * Ends the guide activity it was built with on every click; the view argument is ignored and no
 * condition is checked before calling finish.
 */
package app.permission.guide;

import android.view.View;

import com.cylerix.android.novel.permission.PermissionGuideActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final PermissionGuideActivity activity;
    public DismissClickListener(PermissionGuideActivity permissionGuideActivity) {
        this.activity = permissionGuideActivity;
    }
    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
