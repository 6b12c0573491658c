package app.screen;

import android.accounts.Account;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.cylerix.android.novel.IApplication;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.db.bean.DaoMaster;
import com.syvitia.libs.statistics.IGGAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import app.cache.CacheInterceptor;
import app.core.ActivityLifecycleTracker;
import app.core.AppManager;
import app.core.ConfigChangeListener;
import app.core.setup.AppConfig;
import app.core.setup.InitStep;
import app.novel.config.ApiConfig;
import app.novel.config.MmkvUtil;
import app.novel.core.CoreModule;
import app.novel.mobile.feature.service.alive.TraceServiceImpl;
import app.novel.mobile.feature.service.alive.keeper.WorkServiceKeeper;
import app.util.AppHelper;
import app.util2.ToastUtils;
import g.g.a.e.db.DaoSessionHolder;
import g.g.a.e.db.DbOpenHelper;
import okhttp3.Cache;
import okhttp3.Headers;

/**
 * The Application: fills the app-wide context holders and the network configuration, opens the
 * database, starts MMKV and the statistics agent, and registers the app-wide callbacks.
 */
public class App extends IApplication {
    public static App app;

    public static App getApp() {
        return app;
    }

    public static Application getApplication() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        AppManager.instance.application = this;
        CoreModule.application = this;
        CoreModule.appContext = this;
        CoreModule.context = this;
        // The API host is a setting (system property); by default the stand-in server on this machine.
        String host = System.getProperty("novel.api.host", "http://127.0.0.1:8080/");
        String base = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        ApiConfig.baseUrl = base;
        ApiConfig.apiUrl = base;
        ApiConfig.dataUrl = base + "/novel/api";
        ApiConfig.fileUrl = base;
        pay.core2.ServerConfig.devUrl = base;
        pay.core2.ServerConfig.prodUrl = base;
        HashMap<Object, Object> config = AppConfig.configMap;
        Objects.requireNonNull(AppConfig.Holder.instance);
        config.put(InitStep.APPLICATION_CONTEXT.name(), this);
        config.put(InitStep.API_HOST.name(), host);
        config.put(InitStep.REQ_TIMEOUT.name(), 10000L);
        config.put(InitStep.CACHE.name(), new Cache(new File(getCacheDir(), "http"), 10L * 1024 * 1024));
        config.put(InitStep.COMMON_HEADERS.name(), Headers.of());
        config.put(InitStep.INTERCEPTOR.name(), new CacheInterceptor(null));
        config.put(InitStep.CONFIG_READY.name(), true);
        DaoSessionHolder.instance.daoSession = new DaoMaster(new DbOpenHelper(this, "novel.db").getWritableDb()).newSession();
        MmkvUtil.logRootDir(this);
        ToastUtils.context = this;
        IGGAgent.getIGGAgent().init(this, base + "/statistics", host, AppHelper.getAppLanguage(), "google", 0, "", getPackageName());
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(AppManager.instance, this));
        registerComponentCallbacks(new ConfigChangeListener(AppManager.instance, this));
        AppHelper.account = new Account(getString(R.string.app_name), getString(R.string.accountType));
        AppHelper.setupSyncAccount(this);
        // Keep-alive: the work service runs the local push checks on the keeper's interval; its watchdog restarts it.
        WorkServiceKeeper.appContext = this;
        WorkServiceKeeper.workServiceClass = TraceServiceImpl.class;
        WorkServiceKeeper.enabled = true;
        WorkServiceKeeper.startAndBind(TraceServiceImpl.class);
        // Each start asks the server for its config (up to three tries); until it lands, getConfig serves the stored copy.
        AppHelper.getSingleton().getConfigManager().fetchConfig(0);
        // Session at start: AppManager hears every login; without a stored token the app logs in as a guest,
        // a stored session fans out at once (9966: no new login, so no login-type event).
        app.novel.userfeedback.UserManager userManager = AppHelper.getSingleton().getUserManager();
        userManager.loginListeners.add(AppManager.instance);
        if (TextUtils.isEmpty(userManager.token)) userManager.guestLogin(null);
        else AppManager.instance.onLoginSuccess(false, userManager.getCachedUserInfo(), 9966, null);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int getScreenHeight() {
        return app.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmptyString(String s) {
        return TextUtils.isEmpty(s);
    }

    /** True in the process named after the package. */
    public static boolean isMainProcess() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) return app.getPackageName().equals(info.processName);
        }
        return true;
    }
}
