/*
 * Runs startup work for a screen whose view implements BookDataCallback: attaching a view posts a
 * /firebase/report request and a /novel/red request, and a chain of dialogs then runs in a fixed
 * order. Dismissing the popup from showPopUp leads to checkNotificationPermission, which shows a
 * notification dialog or moves on to checkAutoOpenDialog, which may show an auto-start dialog
 * before requestAppVersion ends the chain. showRecommendBook and jumpToLastReadBook decide from
 * config, registration age and a persisted exit flag whether to open the recommendation screen or
 * reopen the last book read. Results reach the screen through the inherited view holder, which may
 * return null once the screen is gone.
 */
package app.novel.bookpay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novel.permission.PermissionGuideActivity;
import com.cylerix.android.novel.permission.autostartguide.HWAutoStartGuideAct;
import com.cylerix.android.novel.permission.autostartguide.OppoAutoStartGuideAct;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.config.entity.PopUpInfo;
import com.cylerix.android.novelcore.db.bean.BookHistoryRecordBean;

import app.analytics.AgentHelper;
import app.device.util.DeviceUtils;
import app.launch.BookDataCallback;
import app.launch.PopUpDialog;
import app.novel.config.ApiConfig;
import app.novel.config.AdPushManager;
import app.novel.config.MmkvUtil;
import app.novel.config.PrefStore;
import app.novel.config.RequestCodes;
import app.novel.http.NovelHttpClient;
import app.novel.request.NovelRedCallback;
import app.novel.request.NovelRedModel;
import app.novel.task.NovelRepository;
import app.novel.task.QueryCallback;
import app.novel.userfeedback.FeedbackService;
import app.novel.userfeedback.ReportResultCallback;
import app.permission.guide.click.AutoStartDialogFragment;
import app.permission.guide.click.AutoStartPermissionDialog;
import app.permission.guide.view.NotificationPermissionDialog;
import app.config.manage.ConfigManager;
import app.config.manage.VersionInfoCallback;
import app.ui.adapter.ProgressView;
import app.ui.login.UserInfoHelper;
import app.ui.presenter.BasePresenter;
import app.util.logger.NovelLog;
import app.util2.SharedPrefsHelper;
import app.util2.IndicatorBinder;
import app.util2.notification.NotificationHelper;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public class HomePresenter<T extends BookDataCallback> extends BasePresenter {


    @Override
    public void attachView(ProgressView mainView) {
        super.attachView(mainView);


        // requireNonNull makes a missing FeedbackService module throw here, before the report
        // request is posted; the result is handled by ReportResultCallback, which is given
        // FirebaseReportCallback.
        FeedbackService service = AppHelper.getSingleton().getModule(FeedbackService.class);
        FirebaseReportCallback reportCallback = new FirebaseReportCallback(HomePresenter.this);
        Objects.requireNonNull(service);
        String baseUrl = ApiConfig.baseUrl;
        HashMap<String, Object> taskParam = new HashMap<>();
        NovelHttpClient.getInstance().post("/firebase/report", taskParam, new ReportResultCallback(service, reportCallback));
        NovelRedModel novelRedModel = AppHelper.getSingleton().getNovelRedModel();
        Objects.requireNonNull(novelRedModel);
        HashMap<String, Object> taskParam2 = new HashMap<>();
        // AdPushManager.lastPushTime is a shared static: when it is zero or negative it is loaded
        // from the MMKV key save_no_read_ad_end_time with default 0, and a positive value already
        // set in this process is reused.
        if(AdPushManager.lastPushTime<=0L)
        {

            AdPushManager.lastPushTime = MmkvUtil.getLong("save_no_read_ad_end_time",0L);
        }
        taskParam2.put("ask_inbox_time",AdPushManager.lastPushTime);
        if(AdPushManager.lastPushTime<=0L)
        {
            AdPushManager.lastPushTime = MmkvUtil.getLong("save_no_read_ad_end_time",0L);
        }

        // ask_inbox_time and ask_comment_time carry the same lastPushTime, so with nothing stored
        // both are sent as 0.
        taskParam2.put("ask_comment_time",AdPushManager.lastPushTime);
        // NovelRedCallback handles the result with the shared NovelRedModel, and null is its
        // second argument.
        NovelHttpClient.getInstance().post("/novel/red", taskParam2, new NovelRedCallback(novelRedModel, null));

    }


    public void requestAppVersion() {
        ConfigManager configManager = AppHelper.getSingleton().getConfigManager();
        // Final step of the dialog chain: VersionInfoCallback gets the ConfigManager and a
        // VersionResultCallback, whose onSuccess hands the VersionInfo to the view's showVersion
        // while the view is attached.
        VersionResultCallback versionCallback = new VersionResultCallback(HomePresenter.this);
        Objects.requireNonNull(configManager);
        String baseUrl = ApiConfig.baseUrl;
        HashMap<String, Object> taskParam = new HashMap<>();
        NovelHttpClient.getInstance().post("/sys/version", taskParam, new VersionInfoCallback(configManager, versionCallback));
    }


    public void jumpToLastReadBook(final Context  context)
    {

        NovelLog.error("Novel","跳转=======================检测jumpBookRecordRead");

        // Reads the persisted flag and also copies it into AdPushManager.isPushPending.
        boolean isFromExit = AdPushManager.isPushPending = MmkvUtil.getBoolean("is_exit_from_read_page", false);

        // History is looked up only when the persisted flag is true; otherwise the method logs and
        // stops, and the flag is never cleared here.
        if (!isFromExit) {

            NovelLog.error("Novel","跳转=======================检测jumpBookRecordRead,不是从阅读页退到后台");
            return;
        }
        // On success the book reopens only if the view is still attached, the user has a token,
        // and the record exists with a non-empty book name; a failed query opens nothing.
        NovelRepository.getInstance().queryLatestHistory(UserInfoHelper.INSTANCE.getUserId(),new QueryCallback() {
            @Override
            public void onSuccess(Object var1) {

                BookHistoryRecordBean recordBean = (BookHistoryRecordBean) var1;
                if(view!=null&&
                        view.get()!=null) {
                    if (UserInfoHelper.INSTANCE.hasToken()) {
                        if (recordBean != null && !TextUtils.isEmpty(recordBean.getBookName())) {
                            ReadActivity.launchWithBookId(context, recordBean.bookId);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });



    }



    public void requestAutoStartPermission(final FragmentActivity activity) {
        // Each device check picks one route to an auto-start settings screen, each started for
        // result with request code 1111, and a device matching none of the four checks gets
        // nothing.
        if (IndicatorBinder.isMiui()) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.securitycenter",
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            try {
                // If the named security-center activity cannot be started, the exception sends the
                // user to the general Settings screen instead.
                activity.startActivityForResult(intent, 1111);
            } catch (Exception e) {
                activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 1111);
            }
            // The PermissionGuideActivity guide (startGuide with 2) and the guide dialog follow
            // 500 ms later on the app handler, after the settings launch has been requested.
            AppHelper.getSingleton().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PermissionGuideActivity.Companion.startGuide(activity, 2);
                    showAutoStartGuide(activity);

                }

            }, 500);

        } else if(IndicatorBinder.isHuawei()) {

            // This branch and the isOppo one open an in-app guide activity and show the guide
            // dialog at once, with no delayed startGuide step.
            activity.startActivityForResult(new Intent(activity, HWAutoStartGuideAct.class), 1111);
            showAutoStartGuide(activity);

        }
        else if(IndicatorBinder.isVivo())
        {

            // The labelled block tries up to three settings components in turn, each only if it
            // resolves; when tryStartIntent reports failure the Settings screen opens and break
            // leaves the block, but a successful start does not leave it, so later components that
            // resolve are started too.
            vivoPermission:
            {
                try {
                    Intent intent2 = new Intent();
                    intent2.putExtra("packagename", activity.getPackageName());
                    intent2.setAction("com.vivo.permissionmanager");
                    intent2.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");

                    ComponentName componentName1 = intent2.resolveActivity(activity.getPackageManager());
                    if (componentName1 != null) {
                        NovelLog.error("Novel", "applyVivoPermission  componentName1 ==> " + componentName1);
                        if (!NotificationHelper.tryStartIntent(intent2, activity, 1111)) {
                            activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 1111);
                            break vivoPermission;
                        }
                    }

                    // also try the iQOO security center entries
                    intent2.setAction("com.iqoo.secure");
                    intent2.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
                    ComponentName componentName2 = intent2.resolveActivity(activity.getPackageManager());
                    if (componentName2 != null) {
                        NovelLog.error("Novel", "applyVivoPermission  pkg ==> com.iqoo.secure;  componentName ==>> com.iqoo.secure.safeguard.SoftPermissionDetailActivity");
                        if (!NotificationHelper.tryStartIntent(intent2, activity, 1111)) {
                            activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 1111);
                            break vivoPermission;
                        }
                    }

                    intent2.setAction("com.iqoo.secure");
                    intent2.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
                    ComponentName componentName3 = intent2.resolveActivity(activity.getPackageManager());
                    if (componentName3 != null) {
                        NovelLog.error("Novel", "applyVivoPermission  pkg ==> com.iqoo.secure;  componentName ==>> com.iqoo.secure.MainActivity");
                        if (!NotificationHelper.tryStartIntent(intent2, activity, 1111)) {
                            activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 1111);
                        } else {
                            NovelLog.error("Novel", "applyVivoPermission  pkg ==> com.vivo.permissionmanager;  componentName ==>> com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                        }
                    } else {
                        NovelLog.error("Novel", "applyVivoPermission  pkg ==> com.vivo.permissionmanager;  componentName ==>> com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                    }
                } catch (Exception e) {
                    // Any exception while building or starting these intents falls back to the
                    // general Settings screen.
                    e.printStackTrace();
                    activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 1111);
                }
            }
            // Runs however the block was left, including after the exception path.
            AppHelper.getSingleton().handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    PermissionGuideActivity.Companion.startGuide(activity, 2);
                    showAutoStartGuide(activity);
                }
            }, 500);

        }
        else if(IndicatorBinder.isOppo()) {
            activity.startActivityForResult(new Intent(activity, OppoAutoStartGuideAct.class), 1111);
            showAutoStartGuide(activity);
        }
    }


    public void checkNotificationPermission(final FragmentActivity activity) {

        // Any request code other than 10001 skips both permission dialogs and goes straight to the
        // version check.
        if (RequestCodes.INSTANCE.getRequestCode() != 10001) {
            requestAppVersion();
            return;
        }
        // A null activity counts as notifications disabled.
        boolean enableNotification = activity != null && NotificationManagerCompat.from(activity.getApplicationContext()).areNotificationsEnabled();




        // With notifications enabled the chain moves on to the auto-start check; otherwise the
        // dialog is shown and what follows is left to its NoticeGrantCallback listener.
        if (enableNotification) {
            checkAutoOpenDialog(activity);
        } else {




            AgentHelper.getInstance().logEvent("Noticegrant_Show");
            final NotificationPermissionDialog notificationPermissionDialog = new NotificationPermissionDialog(activity);
            notificationPermissionDialog.show();
            // Widens the shown dialog to the full window width.
            Window window =  notificationPermissionDialog.getWindow();
            WindowManager.LayoutParams lp =  window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            notificationPermissionDialog.listener = new NoticeGrantCallback(this, activity);


        }

    }


    /** The notification dialog was closed: go on to the auto-start prompt. */
    public void onNoticeDialogClosed(Activity activity) {
        // This method and openAutoStartSetting cast the activity, so a caller must pass a
        // FragmentActivity or get a ClassCastException.
        checkAutoOpenDialog((FragmentActivity) activity);
    }

    /** The auto-start dialog asked for the vendor's auto-start settings. */
    public void openAutoStartSetting(Activity activity) {
        requestAutoStartPermission((FragmentActivity) activity);
    }

    /** The auto-start dialog was closed: go on to the version check. */
    public void onAutoOpenDialogClosed() {
        requestAppVersion();
    }

    public void checkAutoOpenDialog(FragmentActivity activity) {

        // After the first install the auto-start dialog is never offered and the chain goes
        // straight to the version check.
        if (PrefStore.getInstance().isFirstInstall(activity)) {
            boolean showAutoStartDialog = false;
            try {
                // && binds tighter than ||, so the dialog shows for isMiui, or auto-start already
                // permitted, or the first brand check with getVivoOsVersion above 3.1 and
                // isVivoAutoStartAllowed, or the second brand check; the brand is trimmed and
                // lower-cased first. A device passing the first brand check but reporting 3.0
                // shows the dialog only if isMiui or isAutoStartPermitted holds.
                if (IndicatorBinder.isMiui()
                        || NotificationHelper.isAutoStartPermitted(activity)
                        || DeviceUtils.getDeviceBrandCompact().trim().toLowerCase().contains("vivo")
                        && DeviceUtils.getVivoOsVersion() > 3.1
                        && NotificationHelper.isVivoAutoStartAllowed(activity)
                        || DeviceUtils.getDeviceBrandCompact().trim().toLowerCase().contains("oppo")) {
                    showAutoStartDialog = true;
                }

            } catch (Throwable th) {
                // Any Throwable from the device checks leaves the flag false, so the chain
                // continues to the version check.
                th.printStackTrace();
            }
            if (showAutoStartDialog) {

                AgentHelper.getInstance().logEvent("Autoopen_Show");
                final AutoStartPermissionDialog autoStartPermissionDialog = new AutoStartPermissionDialog(activity);
                autoStartPermissionDialog.show();
                Window window =  autoStartPermissionDialog.getWindow();
                WindowManager.LayoutParams lp =  window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);

                // On this path the version check is left to the dialog's AutoOpenCallback
                // listener.
                autoStartPermissionDialog.listener = new AutoOpenCallback(this, activity);

            } else {
                requestAppVersion();
            }
        }
        else
        {

            requestAppVersion();

        }


    }

    /*
     * 展示弹窗
     * */
    public void showPopUp(final FragmentActivity activity, final PopUpInfo popUpInfo) {

        // With a missing, finishing or destroyed activity nothing is shown and the chain stops
        // here, so neither the notification check nor the version request runs.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // However the popup is closed, its dismissal continues the chain with
        // checkNotificationPermission.
        PopUpDialog.createAndShow(activity, popUpInfo).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                checkNotificationPermission(activity);
            }
        });
    }


    public final void showAutoStartGuide(final FragmentActivity activity) {
        final AutoStartDialogFragment autoStartDialogFragment = new AutoStartDialogFragment();
        // The fragment is shown under the tag AutoStartOpenAffirmDialog; the listener is attached
        // after showing and its grant click does nothing.
        autoStartDialogFragment.showSafely(activity.getSupportFragmentManager(), "AutoStartOpenAffirmDialog");
        autoStartDialogFragment.setListener(new AutoStartDialogFragment.AutoStartListener() {
            @Override
            public void onGrantButtonClick() {
            }
        });
    }


    public void showRecommendBook(final Context context) {
        // A missing config, missing recommend_book_times or missing user info skips the
        // recommendation and falls back to jumpToLastReadBook.
        if (AppHelper.getSingleton().getConfigManager().getConfig() == null||
            AppHelper.getSingleton().getConfigManager().getConfig().recommend_book_times==null)
        {
            jumpToLastReadBook(context);
            return;
        }
        if ( UserInfoHelper.INSTANCE.getUserInfo() == null|| UserInfoHelper.INSTANCE.getUserInfo().user_info == null)
        {
            jumpToLastReadBook(context);
            return;
        }
        // Any exception inside this block ends the method with neither the recommendation nor the
        // last book opened.
        try {
            // recommend_book_times is a comma-separated list of day counts compared below as exact
            // strings, so an entry written with a space such as " 3" never matches day 3.
            String[]dates= AppHelper.getSingleton().getConfigManager().getConfig().recommend_book_times.split(",");

            ArrayList arrayList = new ArrayList();
            for(int i=0;i<dates.length;i++)
            {

                arrayList.add(dates[i]);
            }
            long userTime =  UserInfoHelper.INSTANCE.getUserInfo().user_info.register_time;

            // days since registration
            int time = (int) ((System.currentTimeMillis() - userTime) / 1000 / 60 / 60 / 24);


            // register_time is used as epoch milliseconds and the integer division truncates: a
            // user registered 3.5 days ago gets 3, which matches the list 1,3,7 as "3".
            String contains =String.valueOf(time);
            if(Arrays.asList(dates).contains(contains)) {
                PrefStore prefStore = PrefStore.getInstance();
                Objects.requireNonNull(prefStore);
                // A day counts as shown if the in-memory recommendShowDay equals a non-zero day or
                // the persisted SAVE_RECOMMEND_DAY_IS_SHOW equals it; that key defaults to 0, so
                // day 0 always counts as shown and falls through to jumpToLastReadBook.
                boolean hasSave = time != 0 && prefStore.recommendShowDay == time
                        || time == SharedPrefsHelper.getInstance(context).prefs.getInt("SAVE_RECOMMEND_DAY_IS_SHOW", 0);
                if(!hasSave) {
                    Intent intent = new Intent(context, SecondRecommendActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen, and
                    // updating both the in-memory and persisted day makes the recommendation open
                    // at most once per listed day.
                    PrefStore.getInstance().recommendShowDay = time;
                    SharedPrefsHelper.getInstance(context).prefs.edit().putInt("SAVE_RECOMMEND_DAY_IS_SHOW", time).apply();
                }
                else
                {
                    jumpToLastReadBook(context);
                }

            }
            else
            {
                jumpToLastReadBook(context);
            }

        }
        catch (Exception e)
        {

        }
    }
}
