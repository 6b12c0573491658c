/*
 * Keeps the session in step with the user type, using timestamps held on MainThread. A guest user
 * gets a new guest login at most once every 10 seconds. A signed-in user is logged out on the
 * server at most once every 60 seconds, and MainActivity is then reopened with a token_expired
 * command. The two checks keep separate timestamps, lastActionTime and lastClickTime, so one
 * throttle never delays the other.
 */
package app.account.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.cylerix.android.novel.home.MainActivity;

import app.core.AppManager;
import app.novel.http.NovelHttpClient;
import app.novel.userfeedback.LogoutCallback;
import app.novel.userfeedback.UserInfoCallback2;
import app.novel.userfeedback.UserManager;
import app.ui.login.UserInfoHelper;
import app.util.AppHelper;

import java.util.HashMap;
import java.util.Objects;

public final class LogoutCheckTask implements Runnable {

    public static final LogoutCheckTask instance = new LogoutCheckTask();

    @Override
    public final void run() {
        Handler handler = MainThread.mainHandler;
        // The timestamp is stamped before the call. Any run within 10000 ms of it skips the guest
        // login, even if the previous attempt failed.
        if (UserInfoHelper.INSTANCE.isTourist() && System.currentTimeMillis() - MainThread.lastActionTime > 10000L) {
            MainThread.lastActionTime = System.currentTimeMillis();
            AppHelper.getSingleton().getUserManager().guestLogin(null);
        }
        // The logout is gated to once per 60000 ms. For example, a run 30 seconds after the last
        // logout does nothing.
        if (!UserInfoHelper.INSTANCE.isTourist() && System.currentTimeMillis() - MainThread.lastClickTime > 60000) {
            MainThread.lastClickTime = System.currentTimeMillis();
            UserManager userManager = AppHelper.getSingleton().getUserManager();
            Objects.requireNonNull(userManager);
            UserInfoCallback2 userInfoCallback = new UserInfoCallback2(userManager, null);
            HashMap<String, Object> params = new HashMap<>();
            // Navigation below happens right after this request is issued, without waiting for its
            // LogoutCallback.
            NovelHttpClient.getInstance().request("/user/logout", params, new LogoutCallback(userManager, userInfoCallback));
            Activity activity = null;
            // The first tracked activity is preferred as the launch context. With no activities,
            // the application context is used instead, with an extra intent flag added in the else
            // branch.
            if (AppManager.instance.activities.size() > 0) {
                activity = AppManager.instance.activities.get(0);
            }
            Application application = AppManager.instance.application;
            Intent intent = new Intent();
            intent.putExtra("command", "token_expired");
            if (activity != null) {
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
            } else {
                intent.setClass(application, MainActivity.class);
                intent.addFlags(268435456);
                application.startActivity(intent);
            }
        }
    }
}
