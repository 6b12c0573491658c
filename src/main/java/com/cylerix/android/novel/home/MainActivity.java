/*
 * Hosts the home screen's four pages and routes incoming intents to a tab, a book, the reader, a
 * web page or a jump handler. onCreate restores the selected page, shows a configured startup
 * popup or falls back to a notification-permission check, publishes launcher shortcuts, and wires
 * the ViewPager2 to the four tab views. It also prefetches the book or chapter that the back-key
 * popup needs. parseIntent, called from onCreate and onNewIntent, then dispatches on the intent's
 * extras and action in a fixed priority order. The BookDataCallback methods showBook and
 * showChapter store currentBook and currentChapter for handleExitPopup, which turns the back key
 * into a three-second double-press exit that moves the task to the background. An EventBus
 * registration, made in onCreate and released in onDestroy, lets other screens switch tabs or
 * toggle the small native ad.
 */
package com.cylerix.android.novel.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.booklist.view.NewBookListActivity;
import com.cylerix.android.novel.book.jalrafen.view.BookRecommendActivity;
import com.cylerix.android.novel.common.jump.JumpInfo;
import com.cylerix.android.novel.common.view.AdNativeSmallPlaceholderView;
import com.cylerix.android.novel.common.view.IggWebViewActivity;
import com.cylerix.android.novel.pelbenor.HotTagsActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.news.view.NewsDetailsActivity;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novel.setting.view.SettingActivity;
import com.cylerix.android.novelcore.book.entity.BookChapterInfo;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.VersionInfo;
import com.cylerix.android.novelcore.common.entity.H5DeepLinkInfo;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;
import com.cylerix.android.novelcore.config.entity.ParamInfo;
import com.cylerix.android.novelcore.config.entity.PopUpInfo;
import com.cylerix.android.novelcore.config.entity.SplashInfo;
import com.cylerix.android.novelcore.news.entity.NewsInfo;
import com.facebook.applinks.AppLinkData;
import com.facebook.internal.Utility;
import com.facebook.internal.Validate;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;

import app.sdk.common.LogFlags;
import app.analytics.AgentHelper;
import app.book.data.BookShelfListCallback;
import app.book.data.BookShelfRepository;
import app.book.data.NewUserCallback;
import app.novel.config.ApiConfig;
import app.novel.config.AppShowMode;
import app.novel.config.PrefStore;
import app.novel.config.UserType;
import app.analytics.event.BookExposureEvent;
import app.analytics.event.ModuleActionEvent;
import app.analytics.event.PushReceiveEvent;
import app.novel.task.NovelRepository;
import app.novel.http.NovelHttpClient;
import app.core.AppManager;
import app.ui.login.UserInfoHelper;
import app.account.vipview.MeFragment;
import ads.splash.AdShowHelper;
import app.book.category.ui.MustReadFragment;
import app.jalrafen.edit2.JalraFenFragment;
import app.novel.util.BookDeepLinkRunnable;
import app.novel.util.BookLoadCallback;
import app.novel.util.ChannelRegistry;
import app.novel.util.FacebookHandler;
import app.novel.util.UserInfoCallback;
import json.map.StringMapTypeToken;
import app.home.card.AppWidgetTipView;
import app.home.card.DiscoverFragment;
import app.home.card.HistoryReadTipView;
import app.launch.AdInitCallback;
import app.launch.BookDataCallback;
import app.launch.BookshelfTabClickListener;
import app.launch.ChapterBackDialog;
import app.launch.ClipboardLaunchTask;
import app.launch.DeepLinkSuccessListener;
import app.launch.DiscoverTabClickListener;
import app.launch.DiscoverTurntableEventTask;
import app.launch.HomeTabClickListener;
import app.launch.HomeTurntableEventTask;
import app.launch.IntentFallbackListener;
import app.launch.PopUpCallback;
import app.launch.ReadHistoryCallback;
import app.launch.ReadTabClickListener;
import app.launch.ReadTurntableEventTask;
import app.launch.RecommendBackDialog;
import app.launch.RecommendListCallback;
import app.launch.RecommendPagerAdapter;
import app.launch.StartupDialogManager;
import app.novel.main.feature.home.StoragePermissionCallback;
import app.novel.bookpay.BookInfoCallback;
import app.novel.bookpay.ChapterListCallback;
import app.novel.bookpay.HomePresenter;
import app.novel.bookpay.PopUpBookCallback;
import app.novel.bookpay.PopUpBookPicker;
import app.account.ui.TabStyler;
import app.ui.base.BaseActivity;
import app.ui.base.BasePresenterActivity;
import app.net.download.bus.EventBus;
import app.net.download.bus.Subscribe;
import app.util2.GsonHolder;
import app.util2.PermissionHelper;
import app.util2.SharedPrefsHelper;
import app.util2.ToastUtils;
import app.framework.core.util.task.IndicatorBinder;
import app.util.logger.NovelLog;
import app.ui.presenter.BasePresenter;
import app.device.util.DeviceUtils;
import app.util.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The presenter from createPresenter is cast to HomePresenter<BookDataCallback> in several
 * methods, and this activity is passed to it as the callback or context.
 */
public class MainActivity extends BasePresenterActivity implements BookDataCallback {
    /**
     * Static, so once any instance has shown a back-key popup, later MainActivity instances in the
     * same process skip the popup as well; nothing in this class resets it.
     */
    public static boolean exitPopupShown;

    public static boolean isFromPush;

    /**
     * The four tab containers with their labels and icons follow page order: lbr is page 0, dis
     * page 1, must_read page 2 and me page 3, matching the tabLabels and tabIcons lists and the
     * setCurrentItem calls below.
     */
    @BindView(R.id.ll_lbr)
    public RelativeLayout llLbr;

    @BindView(R.id.tv_name_lbr)
    public TextView tvNameLbr;

    @BindView(R.id.iv_coin_lbr)
    public AppCompatImageView ivCoinLbr;

    @BindView(R.id.ll_dis)
    public RelativeLayout llDis;

    @BindView(R.id.tv_name_dis)
    public TextView tvNameDis;

    @BindView(R.id.iv_coin_dis)
    public AppCompatImageView ivCoinDis;

    @BindView(R.id.ll_must_read)
    public RelativeLayout llMustRead;

    @BindView(R.id.tv_name_must_read)
    public TextView tvNameMustRead;

    @BindView(R.id.iv_coin_must_read)
    public AppCompatImageView ivCoinMustRead;

    @BindView(R.id.ll_me)
    public RelativeLayout llMe;

    @BindView(R.id.tv_name_me)
    public TextView tvNameMe;

    @BindView(R.id.iv_coin_me)
    public AppCompatImageView ivCoinMe;

    /**
     * Root layout that receives the first-install widget tip view in onCreate.
     */
    @BindView(R.id.rl_group)
    public RelativeLayout rlGroup;

    /**
     * Made visible or gone by removeAd, depending on whether the user should see ads.
     */
    @BindView(R.id.ad_small_native)
    public AdNativeSmallPlaceholderView ad_small_native;

    @BindView(R.id.view_pager)
    public ViewPager2 viewPager;

    public HistoryReadTipView adLoader;
    public RecommendPagerAdapter pagerAdapter;
    /**
     * Filled in page order in onCreate and handed to TabStyler with the selected index, so the
     * list order must stay aligned with the fragment order.
     */
    public List<TextView> tabLabels = new ArrayList<>();
    public List<AppCompatImageView> tabIcons = new ArrayList<>();
    public TabStyler tabStyler;
    /**
     * Set true by the first back press and cleared 3000 ms later by message 1001 on handler; a
     * back press while it is true moves the task to the background.
     */
    public boolean backPressPending = false;//首次按下返回键
    public RecommendBackDialog exitBookDialog;//退出弹窗阅读完相关书籍的数据
    public ChapterBackDialog exitBookTextDialog;//退出弹窗阅读完相关书籍的文本
    /**
     * A type 1 exit popup needs this set, and a type 2 popup needs both this and currentChapter;
     * without them that press shows no dialog and no toast.
     */
    public BookInfo currentBook = null;//当前阅读小说的信息
    public BookChapterInfo currentChapter = null;//退出时推荐阅读小说时的章节

    /**
     * Page selected at creation; 1 opens the second page unless saved state supplies another
     * index. It is saved in onSaveInstanceState and read by onStart to pick the status-bar style.
     */
    public int defaultPosition = 1;

    /**
     * Created in onCreate before any version check can arrive; showVersion queues newer versions
     * into it and opens its dialog when none is showing.
     */
    public StartupDialogManager updateChecker = null;
    //退出弹窗控制闭环
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    backPressPending = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetched in onCreate on API 25 and above; the null check around it keeps this instance from
     * publishing the shortcuts twice.
     */
    public ShortcutManager shortcutManager;
    /**
     * Starts this activity with command "tab_me", which parseIntent turns into a switch to page 3.
     * No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
     */
    public static void openMeTab(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.putExtra("command", "tab_me");
        context.startActivity(intent);
    }
    /**
     * Last step of parseIntent when no extra or action matched; the task is posted to the decor
     * view so it runs after the current onCreate or onNewIntent pass has returned.
     */
    public void checkLandingPage() {
        NovelLog.e("Novel", "跳转=======================检测深链");
        NovelLog.e("Novel", "跳转=======================检测落地页");
        getWindow().getDecorView().post(new ClipboardLaunchTask(this));
    }

    /**
     * The HomePresenter built here is what the later casts of presenter rely on; returning another
     * type would make those casts throw.
     */
    @Override
    public BasePresenter createPresenter() {
        return new HomePresenter<>();
    }
    @Override
    public boolean finishHook() {
        return false;
    }

    /**
     * ViewPager2 callback for page changes; registered in onCreate after an unregister, so
     * repeated setup never adds it twice.
     */
    public ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int position) {}
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        @Override
        public void onPageSelected(int position) {
            // Page 0 is the only page that logs an open event when selected.
            if (position == 0) {
                AgentHelper.getInstance().logSimpleEvent("library_open");
            }
            // Pages 1 to 3 force non-light status-bar mode; page 0 follows the stored show mode,
            // SYSTEM or NIGHT. onStart applies the same rule to defaultPosition.
            if (position == 1 || position == 2 || position == 3) {
                BaseActivity.setStatusBarLightMode(getWindow(), false);
            } else {
                AppShowMode mode = PrefStore.getInstance().getShowMode(MainActivity.this);
                BaseActivity.setStatusBarTextMode(MainActivity.this, mode == AppShowMode.SYSTEM, mode == AppShowMode.NIGHT);
            }
        }
    };
    /**
     * Runs the first back press of a pair: it arms the three-second window, then shows the
     * configured exit popup if it is allowed, or a toast otherwise. Returns false on that press
     * and true after moving the task to the background on a second press inside the window.
     */
    public final boolean handleExitPopup() {
        if (!backPressPending) {
            backPressPending = true;
            // Clears backPressPending after 3000 ms; a second press within that time takes the
            // else branch at the bottom.
            handler.sendEmptyMessageDelayed(1001, 3000L);
            ConfigInfo configInfo = AppHelper.getSingleton().getConfigManager().getConfig();
            PopUpInfo exit_popup_info = configInfo == null ? null : configInfo.exit_popup_info;
            // An absent or expired popup (end_time is compared with milliseconds) gives the toast.
            // Otherwise the popup needs exitPopupShown false and at least popup_interval_time
            // hours, converted to seconds, since the saved show time. For example, an interval of
            // 24 is 86,400 s, so a popup last shown 90,000 s ago qualifies and one shown 50,000 s
            // ago gets the toast.
            if (exit_popup_info == null || exit_popup_info.end_time < System.currentTimeMillis()) {
                ToastUtils.showText(getString(R.string.libri_free_out_tips), Toast.LENGTH_LONG);
            } else if (!exitPopupShown && System.currentTimeMillis() / 1000L
                    - SharedPrefsHelper.getInstance(this).prefs.getLong("save_exit_show_time", 0L)
                    >= exit_popup_info.popup_interval_time * 60.0 * 60.0) {
                // 书籍
                if (exit_popup_info.popup_type == 1) {
                    // The show time is saved in seconds before the currentBook check, so the
                    // interval restarts even when no book is loaded and nothing appears.
                    PrefStore.getInstance().setExitShowTime(this, System.currentTimeMillis() / 1000L);
                    if (currentBook != null) {
                        //埋点
                        ModuleActionEvent event = new ModuleActionEvent();
                        event.moduleType = "returnKey";
                        event.path = "default";
                        event.moduleId = exit_popup_info.popup_id + "";
                        event.title = exit_popup_info.popup_name;
                        event.category = "bookDetail";
                        event.action = "show";
                        event.bookId = currentBook.book_id;
                        // The show event and the exitPopupShown flag are set before the finishing
                        // check, so both happen even if the activity is finishing and no dialog is
                        // created.
                        AgentHelper.getInstance().logIggEvent(event);
                        exitPopupShown = true;
                        RecommendBackDialog dialog = null;
                        // A dialog is only created while the activity is alive; otherwise dialog
                        // stays null and no listener is attached.
                        if (!isFinishing() && !isDestroyed()) {
                            dialog = new RecommendBackDialog(this);
                            dialog.setBook(currentBook);
                            dialog.setPopUp(exit_popup_info);
                            BookInfo dialogBook = dialog.getBook();
                            Long bookId = dialogBook != null ? dialogBook.book_id : null;
                            // Starts the chapter-list fetch for the dialog's book with a callback
                            // that holds the dialog. bookId is null if the dialog reports no book.
                            AppHelper.getSingleton().getBookRepository().getChapterList(bookId, new RecommendListCallback(dialog));
                            // Back presses and outside touches do not close it, so the dialog
                            // stays until its own callback or code dismisses it.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            // 弹窗铺满底部，高度为屏幕高度减状态栏
                            Window window = dialog.getWindow();
                            WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
                            if (attributes != null) {
                                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                                // Full width, anchored to the bottom, with the status-bar height
                                // subtracted: on a 2400 px screen with an 80 px status bar the
                                // dialog is 2320 px tall.
                                attributes.height = DeviceUtils.getScreenHeight(this) - DeviceUtils.getStatusBarHeight(this);
                                attributes.gravity = Gravity.BOTTOM;
                            }
                            // The attributes are written back through setAttributes, and only when
                            // the dialog has a window.
                            if (window != null) {
                                window.setAttributes(attributes);
                            }
                        }
                        // Stored even when null, so this field is non-null only while a book
                        // dialog exists; onComplete below dismisses and clears both dialog fields.
                        exitBookDialog = dialog;
                        if (dialog != null) {
                            dialog.setListener(new PopUpCallback() {
                                @Override
                                public void onComplete() {
                                    // Sends the task to the background instead of finishing, then
                                    // dismisses whichever exit dialog is still referenced.
                                    moveTaskToBack(false);
                                    //关闭弹窗代码
                                    if (exitBookTextDialog != null) {
                                        exitBookTextDialog.dismiss();
                                        exitBookTextDialog = null;
                                    }

                                    if (exitBookDialog != null) {
                                        exitBookDialog.dismiss();
                                        exitBookDialog = null;
                                    }
                                }
                            });
                        }
                    }
                    // 文本
                } else if (exit_popup_info.popup_type == 2) {
                    // The chapter-text variant follows the same order as type 1: save the show
                    // time, check the data, log the event, set the flag, then build the dialog if
                    // the activity is alive.
                    PrefStore.getInstance().setExitShowTime(this, System.currentTimeMillis() / 1000L);
                    if (currentChapter != null && currentBook != null) {
                        //埋点
                        ModuleActionEvent event = new ModuleActionEvent();
                        event.moduleType = "returnKey";
                        event.path = "default";
                        event.moduleId = exit_popup_info.popup_id + "";
                        event.title = exit_popup_info.popup_name;
                        event.category = "bookText";
                        event.action = "show";
                        event.bookId = currentBook.book_id;
                        AgentHelper.getInstance().logIggEvent(event);
                        exitPopupShown = true;
                        ChapterBackDialog dialog = null;
                        if (!isFinishing() && !isDestroyed()) {
                            // The dialog receives the chapter and the book, plus the book id as a
                            // separate value.
                            dialog = new ChapterBackDialog(this);
                            dialog.setChapter(currentChapter);
                            dialog.setBook(currentBook);
                            dialog.setBookId(currentBook.book_id);
                            dialog.setPopUp(exit_popup_info);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            // 弹窗铺满底部，高度为屏幕高度减状态栏
                            Window window = dialog.getWindow();
                            WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
                            if (attributes != null) {
                                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                                attributes.height = DeviceUtils.getScreenHeight(this) - DeviceUtils.getStatusBarHeight(this);
                                attributes.gravity = Gravity.BOTTOM;
                            }
                            if (window != null) {
                                window.setAttributes(attributes);
                            }
                        }
                        // Kept for onComplete, which clears the text dialog and any book dialog
                        // together.
                        exitBookTextDialog = dialog;
                        if (dialog != null) {
                            dialog.setListener(new PopUpCallback() {
                                @Override
                                public void onComplete() {
                                    moveTaskToBack(false);
                                    //关闭弹窗代码
                                    if (exitBookTextDialog != null) {
                                        exitBookTextDialog.dismiss();
                                        exitBookTextDialog = null;
                                    }

                                    if (exitBookDialog != null) {
                                        exitBookDialog.dismiss();
                                        exitBookDialog = null;
                                    }
                                }
                            });
                        }
                    }
                    // web
                } else if (exit_popup_info.popup_type == 3) {
                    // Marked as shown before the login check, so a tourist sent to login is not
                    // offered this popup again in this process. parseIntent opens the web popup
                    // for an intent that carries press_back_login_intent 3, the extra put on the
                    // login intent here.
                    exitPopupShown = true;
                    if (exit_popup_info.popup_target_h5_login == 1 && UserInfoHelper.INSTANCE.isTourist()) {
                        // Prevents a rapid double tap from opening two login screens.
                        if (!DeviceUtils.isRapidClick()) {
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.putExtra("press_back_login_intent", 3);
                            startActivity(intent);
                        }
                    } else {
                        // Logged-in users, or popups that do not require login, open the web page
                        // directly.
                        showWebPopup(exit_popup_info);
                    }
                }
            } else {
                // Reached when a popup was already shown in this process or the interval has not
                // yet passed.
                ToastUtils.showText(getString(R.string.libri_free_out_tips), Toast.LENGTH_LONG);
            }
            // This value becomes onKeyDown's result; neither branch calls super.onKeyDown, so the
            // superclass does not see this back key.
            return false;
        } else {
            // A second press inside the window backgrounds the task; the activity is not finished.
            moveTaskToBack(false);
            return true;
        }
    }

    /**
     * Fetches deferred Facebook app-link data. If there is a link, its bookId and chapterId query
     * parameters open a book or a chapter and add the book to the shelf. With no link, Firebase
     * Dynamic Links is tried on the activity's intent.
     */
    public void initFacebookDeepLink() {
        NovelLog.e("Novel", "跳转=======================检测FB");
        //开启追踪
        com.facebook.FacebookSdk.setAutoInitEnabled(true);
        com.facebook.FacebookSdk.fullyInitialize();
        Context applicationContext = getApplicationContext();
        AppLinkData.CompletionHandler completionHandler = new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                // A non-null result means a deferred link exists; null falls through to the
                // Firebase path in the else branch.
                if (appLinkData != null) {
                    NovelLog.d("facebook成功");
                    // Only a NORMAL user is relabelled, so an earlier FACEBOOK or H5 attribution
                    // is kept.
                    if (PrefStore.getInstance().getUserType() == UserType.NORMAL) {
                        PrefStore.getInstance().setUserType(UserType.FACEBOOK);
                    }
                    AgentHelper.getInstance().logSimpleEvent("facebook_deeplink");
                    Uri uri = appLinkData.getTargetUri();
                    FacebookHandler facebookHandler = (FacebookHandler) ChannelRegistry.getHandler(ChannelRegistry.Channel.FB);
                    Activity activity = MainActivity.this;
                    if (activity != null) {
                        String bookId = uri.getQueryParameter("bookId");
                        String chapterId = uri.getQueryParameter("chapterId");
                        try {
                            // A bookId without a chapterId opens the book; both together open a
                            // chapter; a missing bookId does nothing here.
                            if (!TextUtils.isEmpty(bookId) && TextUtils.isEmpty(chapterId)) {
                                // Navigation is posted with runOnUiThread, while the shelf update
                                // and the logging continue on the callback's thread.
                                activity.runOnUiThread(new BookDeepLinkRunnable(facebookHandler, bookId, activity));
                                // The parse comes after the runnable is posted, so a non-numeric
                                // bookId still reaches BookDeepLinkRunnable, then throws and is
                                // logged as fbScheme_fail by the catch below.
                                long parsedBookId = Long.parseLong(bookId);
                                AppHelper.getSingleton().getBookRepository().addBookToShelf(parsedBookId, null);
                                AgentHelper.getInstance().logSimpleEvent("facebook_deeplink_jump_details");
                                AgentHelper.getInstance().logSimpleEvent("facebook_deeplink_jump");
                            } else if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
                                // The book info is fetched first, and BookLoadCallback gets the
                                // chapter id as the raw query string. bookId is trimmed for this
                                // parse but not for the shelf parse that follows.
                                AppHelper.getSingleton().getBookRepository()
                                        .getBookInfo(Long.parseLong(bookId.trim()),
                                                new BookLoadCallback(facebookHandler, activity, chapterId));
                                long parsedBookId = Long.parseLong(bookId);
                                AppHelper.getSingleton().getBookRepository().addBookToShelf(parsedBookId, null);
                            }
                        } catch (Exception e) {
                            // Any exception in either branch, including a malformed id, is logged
                            // as fbScheme_fail and stops the rest of that branch.
                            e.printStackTrace();
                            AgentHelper.getInstance().logSimpleEvent("fbScheme_fail");
                        }
                    }
                } else {
                    // No deferred Facebook link, so the activity's intent is checked for a
                    // Firebase Dynamic Link.
                    MainActivity activity = MainActivity.this;
                    NovelLog.e("Novel", "跳转=======================检测google");
                    try {
                        // A null intent is logged as an error instead of being passed to
                        // getDynamicLink.
                        if (activity.getIntent() == null) {
                            AgentHelper.getInstance().logErrorEvent("wpf_googleDeepLink_intent_null");
                        } else {
                            // Success and failure listeners are bound to the activity, so the
                            // Tasks API removes them when the activity stops.
                            com.google.firebase.dynamiclinks.FirebaseDynamicLinks dynamicLinks = com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance();
                            dynamicLinks.getDynamicLink(activity.getIntent())
                                    .addOnSuccessListener(activity, new DeepLinkSuccessListener(activity))
                                    .addOnFailureListener(activity, new IntentFallbackListener(activity));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AgentHelper.getInstance().logErrorEvent("wpf_googleDeepLink");
                    }
                }
            }
        };
        // Each Validate.notNull throws if its value is null; the application id comes from the
        // app's metadata, so a missing id stops the method here before any fetch.
        Validate.notNull(applicationContext, "context");
        Validate.notNull(completionHandler, "completionHandler");
        String applicationId = Utility.getMetadataApplicationId(applicationContext);
        Validate.notNull(applicationId, "applicationId");
        Context appContext = applicationContext.getApplicationContext();
        // The fetch is asynchronous; completionHandler above runs when the result arrives, not
        // before this method returns.
        AppLinkData.fetchDeferredAppLinkData(appContext, applicationId, completionHandler);
    }

    /**
     * Looks for an H5 deep link in the intent's data URI. The first query value that parses to a
     * bookDetail or bookRead action opens that book and marks success. Without a match, a NORMAL
     * user whose new-user flag is unset gets the new-user book request; everyone else gets the
     * recommended book.
     */
    public void handleH5DeepLink(Intent intent) {
        boolean isSuccess = false;
        NovelLog.e("Novel", "跳转=======================检测h5");
        if (intent != null) {
            Uri data = intent.getData();
            ChannelRegistry.getHandler(ChannelRegistry.Channel.H5);
            // Needs a URI with a scheme. Every query parameter value is tried as JSON, whatever
            // the parameter's name.
            if (data != null && data.getScheme() != null) {
                Set<String> parameterNames = data.getQueryParameterNames();
                if (!parameterNames.isEmpty()) {
                    Iterator<String> keys = parameterNames.iterator();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = data.getQueryParameter(key);
                        try {
                            // A value that is not valid JSON, or one that leaves info or
                            // info.action null, throws and is caught, and the loop moves on to the
                            // next parameter.
                            H5DeepLinkInfo info = GsonHolder.gson.fromJson(value, H5DeepLinkInfo.class);
                            // Both matching actions relabel only a NORMAL user as H5, the same
                            // rule the Facebook path uses.
                            if (info.action.equals("bookDetail")) {
                                if (PrefStore.getInstance().getUserType() == UserType.NORMAL) {
                                    PrefStore.getInstance().setUserType(UserType.H5);
                                }
                                // For bookDetail, info.data is the book id passed to the details
                                // screen.
                                NovelDetailsActivity.openById(this, info.data);
                                isSuccess = true;
                                AgentHelper.getInstance().logSimpleEvent("h5_deeplink");
                                AgentHelper.getInstance().logSimpleEvent("h5_deeplink_jump");
                                // The first match ends the loop, so later parameters are ignored.
                                break;
                            } else if (info.action.equals("bookRead")) {
                                if (PrefStore.getInstance().getUserType() == UserType.NORMAL) {
                                    PrefStore.getInstance().setUserType(UserType.H5);
                                }
                                long bookId = info.data;
                                int chapterIndex = info.chapter;
                                // info.chapter is 1-based: chapter 3 opens index 2. A history
                                // flag, 0 or a negative number opens the book with no chapter
                                // index.
                                if (info.history ||  chapterIndex < 1) {
                                    ReadActivity.launchWithBookId(this, bookId);
                                } else {
                                    ReadActivity.launchWithBookIdAndChapter(this, bookId, chapterIndex - 1);
                                }
                                isSuccess = true;
                                AgentHelper.getInstance().logSimpleEvent("h5_deeplink");
                                AgentHelper.getInstance().logSimpleEvent("h5_deeplink_jump");
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        NovelLog.e("Novel", "跳转=======================检测h5的isSuccess===" + isSuccess);

        // Reached when no parameter matched, including when the intent or its data URI is missing.
        if (!isSuccess) {
            PrefStore prefStore = PrefStore.getInstance();
            // The flag is cached on PrefStore and loaded from the save_book_new_user preference
            // only while the cached value is false.
            if (!prefStore.savedBookNewUser) {
                prefStore.savedBookNewUser = SharedPrefsHelper.getInstance(this).prefs.getBoolean("save_book_new_user", false);
            }
            // 新用户，请求这本书跳转
            if (!prefStore.savedBookNewUser && PrefStore.getInstance().getUserType() == UserType.NORMAL) {
                // For a NORMAL user whose flag is still false, an empty-bodied POST to
                // /book/listBookByNewUser is sent and its result goes through NewUserCallback to
                // the presenter-side callback. Any other user gets showRecommendBook instead.
                HomePresenter<BookDataCallback> presenter = (HomePresenter) this.presenter;
                NovelLog.e("Novel", "跳转=======================检测requestListBookByNewUser");
                BookShelfRepository repository = AppHelper.getSingleton().getBookRepository();
                app.novel.bookpay.NewUserCallback callback = new app.novel.bookpay.NewUserCallback(presenter, this);
                HashMap<String, Object> map = new HashMap<>();
                NovelHttpClient.getInstance().post("/book/listBookByNewUser", map, new NewUserCallback(repository, callback));
            } else {
                //推荐书籍
                ((HomePresenter) presenter).showRecommendBook(this);
            }
        }
    }

    /**
     * Undoes what onCreate set up: the EventBus subscription, and the callback held by the
     * landing-page channel handler.
     */
    @Override
    public void onDestroy() {
        // Without this, the event bus would keep delivering jump and ad events to a destroyed
        // activity.
        EventBus.getInstance().unregister(this);
        ((UserInfoCallback) ChannelRegistry.getHandler(ChannelRegistry.Channel.LANDING_PAGE)).callback = null;
        // super.onDestroy runs last, after both references are cleared.
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    /**
     * Order matters here: the theme, saved page and bus registration come before super.onCreate,
     * and the view binding and all view work come after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate creates the views, or the views would not
        // pick it up.
        setTheme(R.style.MainActivityTheme);
        // Restores the page from a process or configuration restart; it is 0 if the key is missing
        // from the bundle.
        if (savedInstanceState != null) {
            defaultPosition = savedInstanceState.getInt("extra_default_position");
        }
        AgentHelper.getInstance().logEvent("free_home_show");
        // Registered before super.onCreate; onDestroy unregisters it.
        EventBus.getInstance().register(this);
        super.onCreate(savedInstanceState);
        // ButterKnife binds against the decor view, so the @BindView fields are null until this
        // line runs.
        ButterKnife.bind(this, getWindow().getDecorView());
        // First-install checks appear twice in onCreate: here for a language event and later for
        // the widget tip view.
        if (PrefStore.getInstance().isFirstInstall(this)) {
            AgentHelper.getInstance().logSimpleEvent("first_open_language_" + AppHelper.getAppLanguage());
        }
        //检测版本更新
        updateChecker = new StartupDialogManager(this);
        // Kept as a local so the popup flow and the exit-popup prefetch below share one typed
        // reference.
        HomePresenter<BookDataCallback> presenter = (HomePresenter) this.presenter;
        ConfigInfo configInfo = AppHelper.getSingleton().getConfigManager().getConfig();
        PopUpInfo popup_info = configInfo == null ? null : configInfo.popup_info;
        // An absent or expired startup popup, one whose id is already in the active list, or a
        // book popup with no books all end in the notification-permission check instead.
        if (popup_info == null || popup_info.end_time < System.currentTimeMillis()) {
            presenter.checkNotificationPermission(this);
        } else {
            List<Integer> idList = PrefStore.getInstance().getActivePopIdList();
            if (CollectionUtils.isEmpty(idList) || !idList.contains(popup_info.popup_id)) {
                // Targets "1001" and "1002" take the book-list path through PopUpBookPicker; any
                // other target goes straight to showPopUp.
                if (popup_info.popup_target_url.equals("1001") || popup_info.popup_target_url.equals("1002")) {
                    if (popup_info.books != null && popup_info.books.size() > 0) {
                        // The picker runs as a request through IndicatorBinder, and
                        // PopUpBookCallback receives its result together with the popup config and
                        // this activity.
                        PopUpBookPicker picker = new PopUpBookPicker(presenter, popup_info);
                        IndicatorBinder.executeRequest(picker, new PopUpBookCallback(presenter, popup_info, this));
                    } else {
                        presenter.checkNotificationPermission(this);
                    }
                } else {
                    presenter.showPopUp(this, popup_info);
                }
            } else {
                presenter.checkNotificationPermission(this);
            }
        }

        // Dynamic shortcuts exist from API 25. All three start SplashActivity with a "shortcut"
        // extra whose value parseIntent later matches.
        if (Build.VERSION.SDK_INT >= 25) {
            if (shortcutManager == null) {
                shortcutManager = getSystemService(ShortcutManager.class);
                List<ShortcutInfo> shortList = new ArrayList<ShortcutInfo>();
                Intent intent = new Intent(this, SplashActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra("shortcut", "extra_shortcut_bookrackfragment");
                // The ids "id", "id2" and "id3" are stable, so publishing again updates the same
                // launcher entries instead of adding new ones.
                ShortcutInfo shortCutInfo = new ShortcutInfo.Builder(this, "id")
                        .setShortLabel(getResources().getString(R.string.menu_draw_vip))
                        .setLongLabel(getResources().getString(R.string.menu_draw_vip))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_svg_bonus_colour))
                        .setIntent(intent)
                        .build();
                shortList.add(shortCutInfo);

                Intent intent2 = new Intent(this, SplashActivity.class);
                intent2.setAction(Intent.ACTION_VIEW);
                intent2.putExtra("shortcut", "extra_shortcut_bookRecommendActivity");
                ShortcutInfo shortCutInfo2 = new ShortcutInfo.Builder(this, "id2")
                        .setShortLabel(getResources().getString(R.string.icon_menu_exclusive))
                        .setLongLabel(getResources().getString(R.string.icon_menu_exclusive))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_svg_list_collection))
                        .setIntent(intent2)
                        .build();
                shortList.add(shortCutInfo2);

                Intent intent3 = new Intent(this, SplashActivity.class);
                intent3.setAction(Intent.ACTION_VIEW);
                intent3.putExtra("shortcut", "extra_shortcut_hotTagsActivity");
                ShortcutInfo shortCutInfo3 = new ShortcutInfo.Builder(this, "id3")
                        .setShortLabel(getResources().getString(R.string.icon_menu_tag))
                        .setLongLabel(getResources().getString(R.string.icon_menu_tag))
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_svg_bookmark2_1))
                        .setIntent(intent3)
                        .build();
                shortList.add(shortCutInfo3);
                // setDynamicShortcuts replaces the app's whole dynamic shortcut set with these
                // three.
                shortcutManager.setDynamicShortcuts(shortList);
            }
        }
        initState();
        // Icon arrays indexed by page: selected icons first, then normal icons, in the same order
        // as the fragments and tab views.
        final int[] tabColorArr = {
                R.drawable.ic_svg_bookshelf2,
                R.drawable.ic_svg_find2,
                R.drawable.ic_svg_ranking2,
                R.drawable.ic_svg_me2,
        };
        final int[] tabColorNormalArr = {
                R.drawable.ic_svg_bookshelf1,
                R.drawable.ic_svg_find,
                R.drawable.ic_svg_raking1,
                R.drawable.ic_svg_me1,
        };
        if (tabStyler == null) {
            tabStyler = new TabStyler();
        }
        tabStyler.selectedColors = tabColorArr;
        tabStyler.normalColors = tabColorNormalArr;
        tabStyler.context = this;
        // The adapter's fragment list is filled before setAdapter; parseIntent later reads index 3
        // from the same list.
        pagerAdapter = new RecommendPagerAdapter(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new JalraFenFragment());
        fragments.add(new DiscoverFragment());
        fragments.add(new MustReadFragment());
        fragments.add(new MeFragment());
        // A limit of 4 keeps all four pages alive, so switching tabs does not recreate the
        // fragments.
        viewPager.setOffscreenPageLimit(4);
        // Swiping is disabled, so only tab clicks, bus events and intent commands change the page.
        viewPager.setUserInputEnabled(false);
        // Removing before adding keeps a single registration of the callback.
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        pagerAdapter.fragments = fragments;
        viewPager.setAdapter(pagerAdapter);
        // 设置 Tab 点击监听器
        tabLabels.clear();
        // Label and icon lists are cleared and refilled in page order for TabStyler.
        tabLabels.add(tvNameLbr);
        tabLabels.add(tvNameDis);
        tabLabels.add(tvNameMustRead);
        tabLabels.add(tvNameMe);

        tabIcons.clear();
        tabIcons.add(ivCoinLbr);
        tabIcons.add(ivCoinDis);
        tabIcons.add(ivCoinMustRead);
        tabIcons.add(ivCoinMe);
        // Each tab container gets its own listener class holding this activity; the page switch
        // itself is done by those listeners.
        llLbr.setOnClickListener(new HomeTabClickListener(this));
        llDis.setOnClickListener(new ReadTabClickListener(this));
        llMustRead.setOnClickListener(new BookshelfTabClickListener(this));
        llMe.setOnClickListener(new DiscoverTabClickListener(this));
        // Styles and page are set from defaultPosition, so a restored index shows its tab as
        // selected on the first frame.
        tabStyler.updateIcons(defaultPosition, tabIcons);
        tabStyler.updateTextStyles(defaultPosition, tabLabels);
        // Selecting the page fires pageChangeListener, which applies the status-bar mode for that
        // page.
        viewPager.setCurrentItem(defaultPosition);

        // 退出弹窗
        if (AppHelper.getSingleton().getConfigManager().getConfig() != null
                && AppHelper.getSingleton().getConfigManager().getConfig().exit_popup_info != null) {
            // Prefetches the data that handleExitPopup needs for the configured exit popup type,
            // so it is ready before the first back press.
            PopUpInfo exit_popup_info = AppHelper.getSingleton().getConfigManager().getConfig().exit_popup_info;
            // Type 1 needs only the book; type 2 also needs the chapter chosen by param_2.
            if (exit_popup_info.popup_type == 1) {
                ParamInfo param = exit_popup_info.param;
                if (param != null && !TextUtils.isEmpty(param.param_1)) {
                    // param_1 must hold a decimal book id; Long.parseLong throws
                    // NumberFormatException otherwise, and nothing in onCreate catches it.
                    long bookId = Long.parseLong(exit_popup_info.param.param_1);
                    AppHelper.getSingleton().getBookRepository().getBookInfo(bookId, new BookInfoCallback(presenter));
                }
            } else if (exit_popup_info.popup_type == 2) {
                ParamInfo param = exit_popup_info.param;
                if (param != null && !TextUtils.isEmpty(param.param_1)) {
                    long bookId = Long.parseLong(exit_popup_info.param.param_1);
                    // param_2 is the chapter sort value and must also be numeric, since only
                    // param_1 is checked for emptiness.
                    long sorts = Long.parseLong(exit_popup_info.param.param_2);
                    BookShelfRepository repository = AppHelper.getSingleton().getBookRepository();
                    ChapterListCallback chapterCallback = new ChapterListCallback(presenter);
                    Map<String, Object> map = ApiConfig.buildCommonParams();
                    map.put("book_id", bookId);
                    map.put("sorts", sorts);
                    // The chapter request uses the common API parameters plus book_id and sorts;
                    // ChapterListCallback passes the reply to the presenter.
                    NovelHttpClient.getInstance().get("/book/chapters/info", map, new app.book.data.ChapterListCallback(repository, chapterCallback));
                    // Type 2 also loads the book itself, because the text popup needs both
                    // currentBook and currentChapter.
                    long infoBookId = Long.parseLong(exit_popup_info.param.param_1);
                    AppHelper.getSingleton().getBookRepository().getBookInfo(infoBookId, new BookInfoCallback(presenter));
                }
            }
        }
        // 显示悬窗
        if (PrefStore.getInstance().isFirstInstall(this)) {
            // The tip view sits 140 dp above the bottom and 20 dp from the left edge of rlGroup.
            AppWidgetTipView appWidgetTipView = new AppWidgetTipView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_140);
            params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlGroup.addView(appWidgetTipView, params);
        }
        // The latest read history is queried only while this activity is on top, and
        // ReadHistoryCallback receives the result.
        if (DeviceUtils.isTopActivity(MainActivity.class, this)) {
            NovelRepository.getInstance().queryLatestHistory(UserInfoHelper.INSTANCE.getUserId(), new ReadHistoryCallback(this));
        }
        // Handles the launching intent after all views and the adapter exist, since its branches
        // click tabs and change pages.
        parseIntent(getIntent());
        NovelLog.e("Novel", "11==================================onCreateparseIntent");
        // Storage permissions are requested only in debug builds, where LogFlags.debugEnabled is
        // set.
        if (LogFlags.debugEnabled) {
            PermissionHelper.requestPermissions(this, new StoragePermissionCallback(this), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Runs on every resume, so the home-show event and the ad SDK initialization repeat each time
     * the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        AgentHelper.getInstance().logEvent("App_Home_Show");
        AdShowHelper.initAdSdk(this, new AdInitCallback(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key, which restores the page after recreation.
        outState.putInt("extra_default_position", defaultPosition);
    }

    /**
     * Applies the same status-bar rule as pageChangeListener, based on the remembered page instead
     * of a selection event.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (defaultPosition == 1 || defaultPosition == 2 || defaultPosition == 3) {
            BaseActivity.setStatusBarLightMode(getWindow(), false);
        } else {
            AppShowMode mode = PrefStore.getInstance().getShowMode(this);
            BaseActivity.setStatusBarTextMode(this, mode == AppShowMode.SYSTEM, mode == AppShowMode.NIGHT);
        }
    }

    /**
     * Gives repeat launches, such as notifications or shortcuts while the activity exists, the
     * same dispatch as onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() elsewhere still returns the intent that created
        // this activity.
        parseIntent(intent);
        NovelLog.e("Novel", "11==================================onNewIntentparseIntent");
    }

    /**
     * BookDataCallback result for the exit-popup chapter; it is read by the type 2 branch of
     * handleExitPopup.
     */
    @Override
    public void showChapter(BookChapterInfo bookDetail) {
        currentChapter = bookDetail;//当前正在阅读章节信息
    }

    /**
     * BookDataCallback result for the exit-popup book; both popup types in handleExitPopup need
     * it.
     */
    @Override
    public void showBook(BookInfo bookInfo) {
        currentBook = bookInfo;//当前正在阅读小说信息
    }

    /**
     * Bus handlers click the tab container first so its listener updates the tab styling, then set
     * the page. The message string is ignored.
     */
    @Subscribe("jump_jalrafen_event")
    public void jumpJalrafenEvent(String msg) {
        llLbr.performClick();
        viewPager.setCurrentItem(0);
    }

    @Subscribe("jump_discover_event")
    public void jumpDiscoverEvent(String msg) {
        llDis.performClick();
        viewPager.setCurrentItem(1);
    }

    @Subscribe("EVENT_HOME_ME")
    public void jumpMeEvent(String msg) {
        llMe.performClick();
        viewPager.setCurrentItem(3);
    }

    /**
     * The payload is ignored; visibility is recomputed from shouldShowAd each time the event
     * arrives.
     */
    @Subscribe("EVENT_REMOVE_AD")
    public void removeAd(String ad) {
        boolean result = UserInfoHelper.INSTANCE.shouldShowAd(Boolean.FALSE);
        if (result) {
            ad_small_native.setVisibility(View.VISIBLE);
        } else {
            ad_small_native.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the intent in a fixed order: command, press_back_login_intent, push data, shortcut,
     * action, splash info, and finally the landing-page check. Every matched group returns, so one
     * intent triggers at most one of these.
     */
    public final void parseIntent(Intent intent) {
        NovelLog.e("Novel", "11==================================111111111111");
        // A null intent returns before any branch runs, so the landing-page check is skipped as
        // well.
        if (intent == null) {
            NovelLog.e("Novel", "11==================================2222222222222222");
            return;
        }
        // Any non-empty command ends parsing here, even an unknown value or "no_thing".
        String command = intent.getStringExtra("command");
        if (!TextUtils.isEmpty(command)) {
            if ("token_expired".equals(command)) {
                // A LoginActivity is opened for an expired token only while the app is in the
                // foreground.
                if (AppManager.isForeground()) {
                    startActivity(new Intent().setClass(this, LoginActivity.class));
                }
            } else if ("tab_book_shelf".equals(command)) {
                // The false argument to setCurrentItem switches pages without the scroll
                // animation.
                llLbr.performClick();
                viewPager.setCurrentItem(0, false);

            } else if ("tab_discover".equals(command)) {
                llDis.performClick();
                viewPager.setCurrentItem(1, false);

            } else if ("tab_me".equals(command)) {
                llMe.performClick();
                viewPager.setCurrentItem(3, false);

            } else if ("no_thing".equals(command)) {
                //do nothing
            }
            NovelLog.e("Novel", "11==================================3333333333333");
            return;
        }
        // -1 means the extra is absent. 3 reopens the exit web popup if it has not expired; 0
        // refreshes the user info on the page-3 fragment; other values just return.
        int from = intent.getIntExtra("press_back_login_intent", -1);
        if (from != -1) {
            if (from == 3) {
                ConfigInfo configInfo = AppHelper.getSingleton().getConfigManager().getConfig();
                PopUpInfo webPopup = configInfo == null ? null : configInfo.exit_popup_info;
                if (webPopup != null && webPopup.end_time >= System.currentTimeMillis()) {
                    showWebPopup(webPopup);
                }
            } else if (from == 0) {
                // The adapter's list is created if missing, but the refresh only happens when
                // index 3 exists and holds a MeFragment.
                RecommendPagerAdapter adapter = pagerAdapter;
                if (adapter.fragments == null) {
                    adapter.fragments = new ArrayList<>();
                }
                List<Fragment> fragments = adapter.fragments;
                if (fragments.size() >= 4) {
                    Fragment fragment = fragments.get(3);
                    if (fragment instanceof MeFragment) {
                        ((MeFragment) fragment).refreshUserInfo();
                    }
                }
            }
            NovelLog.e("Novel", "11==================================4444444444444444444");
            return;
        }
        // Push payloads arrive as a JSON string that is parsed into a string map.
        String pushData = intent.getStringExtra("EXTRA_PUSH_DATA");
        if (!TextUtils.isEmpty(pushData)) {
            Map map;
            try {
                // Parse errors leave map null; nothing is logged or opened, and parsing still
                // stops at the return below.
                map = (Map) new Gson().fromJson(pushData, new StringMapTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
                map = null;
            }
            if (map != null) {
                // A missing or empty USER_AWAKEN_REWARD value makes the push a NORMAL_PUSH.
                String pushType = (String) map.get("USER_AWAKEN_REWARD");
                if (TextUtils.isEmpty(pushType)) {
                    pushType = "NORMAL_PUSH";
                }
                String taskRunId = (String) map.get("task_run_id");
                String taskId = (String) map.get("task_id");
                String redirectType = (String) map.get("redirect_type");
                String redirectPage = (String) map.get("redirect_page");
                String redirectUrl = (String) map.get("redirect_url");
                String rewardId = (String) map.get("reward_id");
                String userId = (String) map.get("user_id");
                String param1 = (String) map.get("param_1");
                String param2 = (String) map.get("param_2");
                String param3 = (String) map.get("param_3");
                String reportPushType = (String) map.get("report_push_type");
                // Two events are logged per opened push, "click" and then "received_click", with
                // the same notice id, push id and report type.
                PushReceiveEvent clickEvent = new PushReceiveEvent();
                clickEvent.action = "click";
                clickEvent.noticeId = taskRunId;
                clickEvent.pushId = taskId;
                clickEvent.pushType = reportPushType;
                AgentHelper.getInstance().logIggEvent(clickEvent);
                String receivedPushType = (String) map.get("report_push_type");
                PushReceiveEvent receivedEvent = new PushReceiveEvent();
                receivedEvent.action = "received_click";
                receivedEvent.noticeId = taskRunId;
                receivedEvent.pushId = taskId;
                receivedEvent.pushType = receivedPushType;
                AgentHelper.getInstance().logIggEvent(receivedEvent);
                // Only a NORMAL_PUSH opens something: its redirect fields and three params become
                // a JumpInfo for handleJump.
                if ("USER_AWAKEN_REWARD".equals(pushType)) {
                    Objects.equals(userId, String.valueOf(UserInfoHelper.INSTANCE.getUserId()));
                } else if ("NORMAL_PUSH".equals(pushType)) {
                    JumpInfo jumpInfo = new JumpInfo();
                    jumpInfo.setRedirectType(redirectType);
                    jumpInfo.setRedirect_url(redirectUrl);
                    jumpInfo.setRedirect_page(redirectPage);
                    jumpInfo.setParam_1(param1);
                    jumpInfo.setParam_2(param2);
                    jumpInfo.setParam_3(param3);
                    AppHelper.handleJump(this, jumpInfo);
                }
            }
            NovelLog.e("Novel", "11==================================555555555555555555");
            return;
        }
        // Shortcut values are the ones published in onCreate through SplashActivity.
        String tabShortCut = intent.getStringExtra("shortcut");
        if (!TextUtils.isEmpty(tabShortCut)) {
            if (!TextUtils.isEmpty(tabShortCut)) {
                // Switches to page 0 and posts HomeTurntableEventTask one second later, after the
                // page change.
                if (tabShortCut.equals("extra_shortcut_bookrackfragment")) {
                    llLbr.performClick();
                    viewPager.setCurrentItem(0);
                    (new Handler(Looper.getMainLooper())).postDelayed(new HomeTurntableEventTask(this), 1000L);
                    AgentHelper.getInstance().logSimpleEvent("desktop_menu_vip");
                } else if (!TextUtils.isEmpty(tabShortCut) && tabShortCut.equals("extra_shortcut_bookRecommendActivity")) {
                    // The recommend screen is started with FLAG_ACTIVITY_NEW_TASK.
                    Intent recommendIntent = new Intent(this, BookRecommendActivity.class);
                    recommendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(recommendIntent);
                    AgentHelper.getInstance().logSimpleEvent("desktop_exclusive_click");
                } else if (!TextUtils.isEmpty(tabShortCut) && tabShortCut.equals("extra_shortcut_hotTagsActivity")) {
                    startActivity(new Intent(this, HotTagsActivity.class));
                    AgentHelper.getInstance().logSimpleEvent("desktop_tag_click");
                }
            }
            NovelLog.e("Novel", "11==================================666666666666666666");
            return;
        }
        // Actions are matched case-insensitively, except LOCAL_NEXT_CHAPTER_ACTION. An unmatched
        // action falls through to the splash check.
        String action = intent.getAction();
        NovelLog.e("Novel", "11==================================action========" + action);
        if (action != null) {
            if (action.equalsIgnoreCase("WIDGET_MAIN_ACTION")) {
                // A missing book id extra opens details with id 0.
                NovelDetailsActivity.openById(this, intent.getLongExtra("WIDGET_MAIN_ACTION_EXTRAS_BOOK_ID", 0L));
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equalsIgnoreCase("LOCAL_ONGOING_MAIN_ACTION")) {
                // Parcelable book extras are null-checked, and a missing book skips both the
                // screen and the click record.
                BookInfo bookInfo = intent.getParcelableExtra("LOCAL_ONGOING_MAIN_EXTRAS_BOOK");
                if (bookInfo != null) {
                    NovelDetailsActivity.openById(this, bookInfo.book_id);
                    BookExposureEvent.recordClick(bookInfo.book_id, "resident_notice", 0L, bookInfo.recommend_type);
                }
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equalsIgnoreCase("LOCAL_MORNING_AND_NIGHT_ACTION")) {
                llLbr.performClick();
                viewPager.setCurrentItem(0);
                (new Handler(Looper.getMainLooper())).postDelayed(new ReadTurntableEventTask(this), 1000L);
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equalsIgnoreCase("LOCAL_FALSE_MESSAGE_CENTER_ACTION")) {
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equals("LOCAL_NEXT_CHAPTER_ACTION")) {
                // This action is matched with equals, so only the exact case gets here. The
                // chapter position defaults to 0 and is passed to the reader unchanged; a missing
                // or non-positive book id opens nothing.
                long bookId = intent.getLongExtra("LOCAL_NEXT_CHAPTER_MAIN_EXTRAS_BOOK_ID", 0L);
                int nexIndex = intent.getIntExtra("LOCAL_NEXT_CHAPTER_MAIN_EXTRAS_CHAPTER_POS", 0);
                if (bookId > 0) {
                    ReadActivity.launchWithBookIdAndChapter(this, bookId, nexIndex);
                }
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equalsIgnoreCase("LOCAL_BOOK_ACTION")) {
                BookInfo bookInfo = intent.getParcelableExtra("LOCAL_BOOK_MAIN_EXTRAS_BOOK");
                if (bookInfo != null) {
                    NovelDetailsActivity.openByBook(this, bookInfo);
                }
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equalsIgnoreCase("LOCAL_BOOK_TANKUANG_ACTION")) {
                BookInfo bookInfo = intent.getParcelableExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_BOOK");
                if (bookInfo != null) {
                    NovelDetailsActivity.openByBook(this, bookInfo);
                }
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equalsIgnoreCase("LOCAL_COOL_ACTION")) {
                long bookId = intent.getLongExtra("LOCAL_COOL_MAIN_EXTRAS_BOOK_ID", 0L);
                if (bookId > 0) {
                    ReadActivity.launchWithBookId(this, bookId);
                }
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equalsIgnoreCase("LOCAL_COOL_TANKUANG_ACTION")) {
                long bookId = intent.getLongExtra("LOCAL_COOL_TANKUANG_MAIN_EXTRAS_BOOK_ID", 0L);
                if (bookId > 0) {
                    ReadActivity.launchWithBookId(this, bookId);
                }
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equalsIgnoreCase("LOCAL_NEW_BOOK_ACTION")) {
                startActivity(new Intent(this, NewBookListActivity.class));
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equalsIgnoreCase("LOCAL_COMMENT_ACTION")) {
                BookInfo bookInfo = intent.getParcelableExtra("LOCAL_COMMENT_MAIN_EXTRAS_BOOK");
                if (bookInfo != null) {
                    NovelDetailsActivity.openByBook(this, bookInfo);
                }
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equalsIgnoreCase("LOCAL_BOOK_UPDATE_ACTION")) {
                BookInfo bookInfo = intent.getParcelableExtra("LOCAL_BOOK_UPDATE_MAIN_EXTRAS_BOOK");
                if (bookInfo != null) {
                    // Book-update notices open the reader with the book object instead of an id.
                    ReadActivity.launchBookInfoOnly(this, bookInfo);
                }
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equalsIgnoreCase("LOCAL_TEXT_ACTION")) {
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equalsIgnoreCase("LOCAL_FUN_ACTION")) {
                llLbr.performClick();
                viewPager.setCurrentItem(0);
                (new Handler(Looper.getMainLooper())).postDelayed(new DiscoverTurntableEventTask(this), 1000L);
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            } else if (action.equalsIgnoreCase("LOCAL_NEWS_ACTION")) {
                NewsInfo newsInfo = intent.getParcelableExtra("LOCAL_NEWS_MAIN_EXTRAS_NEWS");
                if (newsInfo != null) {
                    // The news source URL is opened with the from-push origin flag.
                    NewsDetailsActivity.Companion.start(this, newsInfo.source_url, NewsDetailsActivity.EXTRA_FROM_PUSH);
                }
                NovelLog.e("Novel", "11==================================77777777777777");
                return;
            }
        }

        // Splash info is the last explicit source checked; without it the landing-page check runs.
        SplashInfo info = intent.getParcelableExtra("extra_splash_code");
        if (info != null) {
            JumpInfo jumpInfo = new JumpInfo();
            // The target type and URL are turned into strings, and the URL serves as both
            // redirect_url and redirect_page.
            jumpInfo.setRedirectType("" + info.splash_target_type);
            jumpInfo.setUrl_name(info.splash_name);
            jumpInfo.setRedirect_url(info.splash_target_url + "");
            jumpInfo.setRedirect_page(info.splash_target_url + "");
            // Each of the three params is copied only when it is non-empty, leaving the JumpInfo
            // default for the rest.
            if (info.param != null && !TextUtils.isEmpty(info.param.param_1)) {
                jumpInfo.setParam_1(info.param.param_1 + "");
            }
            if (info.param != null && !TextUtils.isEmpty(info.param.param_2)) {
                jumpInfo.setParam_2(info.param.param_2 + "");
            }
            if (info.param != null && !TextUtils.isEmpty(info.param.param_3)) {
                jumpInfo.setParam_3(info.param.param_3 + "");
            }
            AppHelper.handleJump(this, jumpInfo);
            NovelLog.e("Novel", "11==================================888888888888888888");
        } else {
            NovelLog.e("Novel", "11==================================99999999999999999999");
            getIntent();
            // Runs when no other source in the intent matched.
            checkLandingPage();
        }
    }

    /**
     * Shared by the back-key flow and the post-login intent. It saves the show time in seconds,
     * logs a webPage show event, then opens the popup URL and title in the web view activity.
     */
    public final void showWebPopup(PopUpInfo webPopup) {
        // Saving the time here restarts the interval that handleExitPopup compares against
        // popup_interval_time.
        PrefStore.getInstance().setExitShowTime(this, System.currentTimeMillis() / 1000L);
        ModuleActionEvent event = new ModuleActionEvent();
        event.moduleType = "returnKey";
        event.path = "default";
        event.moduleId = webPopup.popup_id + "";
        event.title = webPopup.popup_name;
        event.category = "webPage";
        event.action = "show";
        AgentHelper.getInstance().logIggEvent(event);
        Bundle bundle = new Bundle();
        bundle.putString("H5_URL", webPopup.popup_target_url);
        bundle.putString("H5_TITLE", webPopup.popup_target_h5_title);
        Intent intent = new Intent(this, IggWebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Forced updates newer than the installed version set only the settings red dot and show no
     * dialog. Newer optional versions are queued, and the first queued item is shown if no dialog
     * is open. Equal or older versions do nothing: with installed code 120, version 125 with force
     * 0 is queued, and version 120 is ignored.
     */
    @Override
    public void showVersion(VersionInfo version) {
        long versionCode = DeviceUtils.getVersionCode(this);
        if (version.getForce_update() == 1 && version.getVersion_number() > versionCode) {
            // 强制更新不弹窗
            SettingActivity.redDotShown = true;
            return;
        } else if (version.getVersion_number() > versionCode) {
            // pendingItems can hold several versions; while shown is true, new ones only wait in
            // the queue.
            StartupDialogManager checker = updateChecker;
            checker.pendingItems.add(version);
            if (!checker.shown) {
                checker.showDialog(kotlin.collections.CollectionsKt.first(checker.pendingItems));
            }
        }
    }

    /**
     * Only the back key is rerouted; all other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // The popup flow's result is returned directly; an exception inside it is
                // swallowed and the key then falls through to super.onKeyDown.
                return handleExitPopup();
            } catch (Exception e) {
            }
        }
        // Reached for non-back keys, and for a back key whose handleExitPopup threw.
        return super.onKeyDown(keyCode, event);
    }
}
