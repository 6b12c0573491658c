/*
 * Runs when the user confirms the clear-cache dialog. It deletes the current user's folder under
 * the book file store and whatever sits at the splash cache path. It then sets the on-screen cache
 * size to "0" and shows a success toast. Both deletions are called before the label is changed.
 */
package app.novel.setting.listener;

import android.widget.TextView;
import android.widget.Toast;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.SettingActivity;

import app.read.model.BookFileStore;
import app.splash.SplashAdPaths;
import app.ui.login.UserInfoHelper;
import app.device.util.DeviceUtils;
import app.screen.App;
import app.screen.FileUtils;
import app.dialog.ConfirmDialog;

import java.io.File;

/**
 * CacheClearDialogClickListener passes this as the confirm callback of its dialog, so onConfirm
 * runs only after the user accepts.
 */
public final class CacheClearCallback implements ConfirmDialog.LoginActionCallback {
    public final SettingActivity activity;

    @Override
    public final void onConfirm() {
        SettingActivity activity = this.activity;
        boolean redDotShown = SettingActivity.redDotShown;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        BookFileStore store = BookFileStore.getInstance();
        String user = String.valueOf(UserInfoHelper.INSTANCE.getUserId());
        // The path is the store directory, then the user id as text, then a separator. For user id
        // 42 it ends in "42" plus the separator, so only that user's subfolder is targeted.
        DeviceUtils.deleteRecursively(store.getDirectory() + user + File.separator);
        String cachePath = SplashAdPaths.INSTANCE.getGetCachePath();
        int none = FileUtils.NONE;
        File imageDir;
        // When App.isEmpty reports the path empty, imageDir stays null and nothing is deleted from
        // the splash cache.
        if (App.isEmpty(cachePath)) {
            imageDir = null;
        } else {
            imageDir = new File(cachePath);
        }
        if (imageDir != null) {
            // A directory is removed with its contents, and a plain file is deleted on its own. A
            // path that exists as neither is left alone.
            if (imageDir.isDirectory()) {
                FileUtils.deleteRecursively(imageDir);
            } else if (imageDir.exists() && imageDir.isFile()) {
                imageDir.delete();
            }
        }
        ((TextView) activity._$_findCachedViewById(R.id.tv_cache_size)).setText("0");
        Toast.makeText(activity, activity.getResources().getString(R.string.setting_toast_cache_successful), Toast.LENGTH_SHORT).show();
    }

    public CacheClearCallback(SettingActivity activity) {
        this.activity = activity;
    }
}
