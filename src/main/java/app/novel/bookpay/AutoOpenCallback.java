package app.novel.bookpay;

import android.app.Activity;

import app.permission.guide.click.AutoStartPermissionDialog;

/**
 * Listener of the auto-start permission dialog: the hosting activity and the presenter that
 * continues the start-up prompts.
 */
public class AutoOpenCallback implements AutoStartPermissionDialog.PermissionListener {
    public final Activity val$a;
    public final HomePresenter this$0;

    public AutoOpenCallback(HomePresenter presenter, Activity activity) {
        this.this$0 = presenter;
        this.val$a = activity;
    }
}
