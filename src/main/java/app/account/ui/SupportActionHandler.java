/*
 * Handles the two choices offered by a user-ban dialog: leaving the app or writing to support.
 * Leaving finishes every activity AppManager tracks, clears both activity lists and ends the
 * process. Otherwise it builds a feedback email with the user ID, version code, OS and two
 * template lines, then sends it to one of two support addresses chosen by the current request
 * code.
 */
package app.account.ui;

import android.app.Activity;

import com.cylerix.android.novel.free.R;

import java.util.Objects;

import ad.nativead.UserBanDialog;
import app.core.AppManager;
import app.device.util.DeviceUtils;
import app.novel.config.RequestCodes;
import app.ui.login.UserInfoHelper;
import kotlin.jvm.internal.Intrinsics;

public class SupportActionHandler implements UserBanDialog.UserBanDialogListener {

    public final Activity activity;

    public SupportActionHandler(Activity activity) {
        this.activity = activity;
    }

    public void onAction(boolean isExit) {
        if (isExit) {
            AppManager appManager = AppManager.instance;
            // Throws before anything is closed when AppManager has no instance.
            Objects.requireNonNull(appManager);
            try {
                for (Activity openActivity : appManager.activities) {
                    openActivity.finish();
                }
                appManager.activities.clear();
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            UserBanDialog.activities.clear();
            System.exit(0);
        } else {
            AppHelper.Utils utils = AppHelper.utils;
            Activity context = activity;
            Intrinsics.checkNotNullParameter(context, "context");
            String body = "User ID: " + UserInfoHelper.INSTANCE.getUserId() + "\n" +
                    "Version Code: " + DeviceUtils.getVersionCode(context) + "\n" +
                    "OS: android\n" + context.getResources().getString(R.string.email_txt_copy1) + "\n" +
                    context.getResources().getString(R.string.email_txt_copy2) + "\n";

            // Request code 10002 selects the first address; any other value selects the second.
            if (RequestCodes.INSTANCE.getRequestCode() == 10002) {
                DeviceUtils.sendFeedbackEmail(context, "support-a@mail.example", "", body);
            } else {
                DeviceUtils.sendFeedbackEmail(context, "support-b@mail.example", "", body);
            }
        }
    }
}
