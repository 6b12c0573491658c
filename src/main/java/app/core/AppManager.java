/*
 * Holds app-wide state in an eagerly created singleton: the live activity list, the static
 * foreground count and usage start time that ActivityLifecycleTracker maintains, and a guest-login
 * retry counter. As the login listener, a success completes any pending web bridge request on its
 * activity's UI thread. It then fetches the push token and fires server requests for config, user
 * info, feedback and lottery state, then refreshes products, widgets, local push checks and
 * install-referrer sync. A failure rejects the web request and may retry guest login during first
 * install. It also builds upload notification settings, supplies an Instrumentation that absorbs
 * DeadSystemException, and gives non-main processes their own WebView data directory.
 */
package app.core;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cylerix.android.novel.IApplication;
import com.cylerix.android.novel.box.NE;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novelcore.userinfo.entity.IggUserInfo;
import com.cylerix.android.novelcore.userinfo.entity.UserInfoDetailBean;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syvitia.libs.statistics.IGGAgent;

import app.account.ui.PayManager;
import app.analytics.AgentHelper;
import app.config.manage.ConfigManager;
import app.config.manage.UserConfigSaveCallback;
import app.install.InstallReferrerHelper;
import app.lottery.FreeAdManager;
import app.lottery.FreeAdUserCallback;
import app.net.download.bus.EventBus;
import app.novel.http.NovelHttpClient;
import app.notification.local.LocalPushManager2;
import app.novel.config.PrefStore;
import app.novel.request.NovelModel;
import app.novel.request.NovelListCallback;
import app.novel.userfeedback.UserInfoCallback;
import app.novel.userfeedback.UserManager;
import app.novel.util.DispatchErrorTask;
import app.novel.util.DispatchListener;
import app.novel.util.DispatchSuccessTask;
import app.novel.util.WebBridge;
import app.novel.util.WebBridge.DispatchCallback;
import app.push.token.PushTokenFetcher;
import app.push.token.TokenFetchListener;
import app.ui.login.UnreadFeedbackCallback;
import app.ui.login.UserInfoHelper;
import app.ui.login.ServerTimeCallback;
import app.util.AppHelper;
import app.util.logger.NovelLog;
import app.util2.SharedPrefsHelper;
import pay.core2.PaySdk;

import java.util.HashMap;
import java.util.Vector;

import net.gotev.uploadservice.UploadNotificationConfig;

/**
 * 应用管理句柄
 */
public class AppManager implements UserManager.LoginListener {

    /**
     * 当前存活的所有activity
     */
    public Vector<Activity> activities = new Vector<>();
    /**
     * Static so the static isForeground can read it; only the lifecycle tracker changes it.
     */
    public static int foregroundCount;
    /**
     * Must be assigned before buildUploadNotificationConfig or onLoginSuccess run, since both read
     * application through this instance.
     */
    public IApplication application;

    public static AppManager instance = new AppManager();

    public static boolean isForeground() {
        return foregroundCount > 0;
    }

    /**
     * Foreground start time from elapsedRealtime in milliseconds; 0 means no start is pending.
     */
    public long startTime;

    public io.reactivex.disposables.Disposable disposable;

    /**
     * Raised only in onLoginFailure. The check there passes at 0, 1 and 2, so at most three guest
     * retries run.
     */
    public int loginRetryCount = 0;

    /** The pay settings handed to the pay SDK; a pay request carries them encoded. */
    public PayConfigProvider config = PaySdk.config;

    /**
     * Returns the most recently created activity that is still alive, or null when the list is
     * empty.
     */
    public Activity getTopActivity() {
        if (activities.size() > 0) {
            return activities.get(activities.size() - 1);
        }
        return null;
    }

    /**
     * The click intent opens MainActivity. FLAG_IMMUTABLE is required for PendingIntents on newer
     * Android versions.
     */
    public UploadNotificationConfig buildUploadNotificationConfig() {
        PendingIntent clickIntent = PendingIntent.getActivity(
                instance.application, 1, new Intent(instance.application, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE
        );
        NotificationManager manager = (NotificationManager) instance.application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating an existing channel ID again changes
        // nothing but its name, so repeated calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("notification_submit_msg_id", "submit_service", importance);
            // Silences upload progress updates. A channel's sound cannot be changed once the
            // channel exists.
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        UploadNotificationConfig config = new UploadNotificationConfig();
        config.setNotificationChannelId("notification_submit_msg_id");
        config.setTitleForAllStatuses("uploading...");
        // The finished-upload notification clears itself automatically.
        config.getCompleted().autoClear = true;
        config.setClickIntentForAllStatuses(clickIntent);
        return config;
    }

    public static class CrashGuardInstrumentation extends Instrumentation {

        @Override
        public boolean onException(Object obj, Throwable e) {
            // DeadSystemException exists from API 24. The match is a substring of toString, which
            // includes the class name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String info = e.toString();
                if (info.contains("DeadSystemException")) {
                    // 上报并吞掉DeadSystemException
                    AgentHelper.getInstance().logFirebaseEvent("lmr_dead_system_exception");
                    // Returning true tells the framework the exception was handled, so it is not
                    // rethrown.
                    return true;
                }
            }
            return super.onException(obj, e);
        }
    }

    public final void setWebViewDataDirectory(IApplication application){
        // From Android P, processes may not share a WebView data directory. Every process whose
        // name is empty or differs from the package name gets a suffix, falling back to
        // "freeWatch". This must run before that process first uses a WebView, or the call throws;
        // the exception is caught and printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            String processName = android.app.Application.getProcessName();
            String packageName = application.getPackageName();
            if (TextUtils.isEmpty(processName) || !processName.equals(packageName)) {
                try {
                    WebView.setDataDirectorySuffix(TextUtils.isEmpty(processName) ? "freeWatch" : processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onLoginSuccess(boolean isGuest, IggUserInfo iggUserInfo, int errorCode, String message) {
        // A pending web bridge request is answered on its activity's UI thread and then cleared,
        // even when the activity is null, so it is answered at most once.
        DispatchListener dispatchCallBacks = WebBridge.dispatchCallBacks;
        if (dispatchCallBacks != null) {
            DispatchCallback dispatchCallback = (DispatchCallback) dispatchCallBacks;
            Activity activity = dispatchCallback.activity;
            if (activity != null) {
                activity.runOnUiThread(new DispatchSuccessTask(dispatchCallback, iggUserInfo));
            }
            WebBridge.dispatchCallBacks = null;
        }
        // 获取推送token
        if (PushTokenFetcher.instance == null) {
            synchronized (PushTokenFetcher.class) {
                if (PushTokenFetcher.instance == null) {
                    PushTokenFetcher.instance = new PushTokenFetcher();
                }
            }
        }
        PushTokenFetcher pushTokenFetcher = PushTokenFetcher.instance;
        PushTokenCallback pushTokenCallback = new PushTokenCallback(this);
        // The token arrives asynchronously; TokenFetchListener passes the result to
        // PushTokenCallback, which holds this manager.
        Task<String> task = FirebaseMessaging.getInstance().getToken();
        task.addOnCompleteListener(new TokenFetchListener(pushTokenFetcher, pushTokenCallback));
        ConfigManager configManager = AppHelper.getSingleton().getConfigManager();
        // The user config is requested only when the user ID is non-zero.
        if (AppHelper.getSingleton().getUserManager().getUserId() != 0) {
            HashMap<String, Object> configParams = new HashMap<>();
            NovelHttpClient.getInstance().request("/user/get_config", configParams, new UserConfigSaveCallback(configManager));
        }
        // A successful login resets the config manager's retry count to 0.
        AppHelper.getSingleton().getConfigManager().setRetryCount(0);
        UserInfoHelper userInfoHelper = UserInfoHelper.INSTANCE;
        UserManager userManager = AppHelper.getSingleton().getUserManager();
        if (userManager != null) {
            ServerTimeCallback loadCallback = new ServerTimeCallback();
            HashMap<String, Object> infoParams = new HashMap<>();
            NovelHttpClient.getInstance().request("/user/get_info", infoParams, new UserInfoCallback(userManager, loadCallback));
        }
        NovelModel novelModel = new NovelModel();
        UnreadFeedbackCallback unreadFeedbackCallback = new UnreadFeedbackCallback();
        HashMap<String, Object> feedbackParams = new HashMap<>();
        NovelHttpClient.getInstance().request("/feedback/getUserFeedback", feedbackParams, new NovelListCallback(novelModel, unreadFeedbackCallback));
        FreeAdManager freeAdManager = AppHelper.getSingleton().getFreeAdManager();
        HashMap<String, Object> lotteryParams = new HashMap<>();
        NovelHttpClient.getInstance().request("/lottery/v2/user", lotteryParams, new FreeAdUserCallback(freeAdManager, null));
        // The analytics agent is bound only for a positive user ID.
        if (userInfoHelper.getUserId() > 0L) {
            IGGAgent.getIGGAgent().bindUserIdentifier(String.valueOf(userInfoHelper.getUserId()));
        }
        PayManager.INSTANCE.loadProductItems(null, true);
        //  通知桌面小部件更新
        Intent onWindows = new Intent();
        onWindows.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        onWindows.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        this.application.sendBroadcast(onWindows);
        NE.E(BoxLoginHook.INSTANCE);
        // 上报登录方式
        if (errorCode != 9966 && iggUserInfo != null) {
            UserInfoDetailBean userInfo = iggUserInfo.user_info;
            if (userInfo != null) {
                int type = userInfo.type;
                if (type == 1) {
                    AgentHelper.getInstance().logSimpleEvent("login_email");
                } else if (type == 2) {
                    AgentHelper.getInstance().logSimpleEvent("fb");
                } else if (type == 3) {
                    AgentHelper.getInstance().logSimpleEvent("google");
                }
            }
        }
        NovelLog.error("Novel", "PUSH=========LocalPushManager====从application来");
        LocalPushManager2 localPushManager = LocalPushManager2.INSTANCE;
        // Schedules local push checks with the singleton's application.
        LocalPushManager2.scheduleChecks(instance.application);
        EventBus.getInstance().post("","page_refresh");
        InstallReferrerHelper helper = new InstallReferrerHelper();
        IApplication application = this.application;
        // The install-referrer relation is retried on each login until the syncSuccessKey
        // preference becomes true.
        if (!SharedPrefsHelper.getInstance(application).getBoolean(helper.syncSuccessKey, false)) {
            helper.retryCachedRelation(application);
        }
    }

    @Override
    public void onLoginFailure(boolean isGuest, int errorCode, String message) {
        // Rejects the pending web bridge request with the error code and then clears it, just as
        // the success path does.
        DispatchListener dispatchCallBacks = WebBridge.dispatchCallBacks;
        if (dispatchCallBacks != null) {
            DispatchCallback dispatchCallback = (DispatchCallback) dispatchCallBacks;
            Activity activity = dispatchCallback.activity;
            if (activity != null) {
                activity.runOnUiThread(new DispatchErrorTask(dispatchCallback, errorCode));
            }
            WebBridge.dispatchCallBacks = null;
        }

        // Retries only guest logins during first install. Example: failures at counts 0, 1 and 2
        // each start a new guest login; the fourth failure sees 3 and stops.
        if (isGuest && loginRetryCount <= 2 && PrefStore.getInstance().isFirstInstall(application)) {
            loginRetryCount++;
            AppHelper.getSingleton().getUserManager().guestLogin(null);
        }
    }
}
