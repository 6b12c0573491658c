/*
 * Keeps the shared AppManager state in step with every activity's lifecycle and ties analytics and
 * ad resources to it. Created activities are appended to AppManager.activities and destroyed ones
 * are removed. Start and stop move the static foregroundCount, so a 0→1 change is handled as
 * coming to the foreground and 1→0 as going to the background, with startTime carrying the usage
 * clock between the two. Resume, pause and destroy each pick the native ad sources belonging to
 * the activity type, so those ads follow their screen. Destroy also drops banners, interstitials,
 * reward-video listeners and splash entries cached for that activity.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.banner.api.ATBannerView;
import com.cylerix.android.novel.IApplication;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.booklist.view.NewBookListActivity;
import com.cylerix.android.novel.common.view.IggWebViewActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.home.SplashActivity;
import com.cylerix.android.novel.news.view.NewsActivity;
import com.cylerix.android.novel.news.view.NewsDetailsActivity;
import com.cylerix.android.novel.notification.view.BookNotificationStyle1Activity;
import com.cylerix.android.novel.notification.view.BookNotificationStyle2Activity;
import com.cylerix.android.novel.notification.view.BookNotificationStyle3Activity;
import com.cylerix.android.novel.notification.view.CoolNotificationStyleActivity;
import com.cylerix.android.novel.notification.view.FinishNotificationStyleActivity;
import com.cylerix.android.novel.read.view.ReadActivity;

import ads.splash.AdShowHelper;
import ads.splash.AdSource;
import ads.splash.InterstitialPlacement;
import ads.splash.TopOnAdManager;
import app.ads.topon.AdManager;
import app.ads.topon.NativeSource;
import app.ads.topon.RewardVideoAdWrapper;
import app.analytics.AgentHelper;
import app.analytics.event.ModuleTimeEvent;
import app.analytics.event.StartAppEvent;
import app.notification.local.LocalPushManager2;
import app.novel.config.AdPushManager;
import app.novel.config.MmkvUtil;
import app.novel.config.PrefStore;
import app.ui.base.BaseActivity;
import app.util.AppHelper;
import app.util2.SharedPrefsHelper;

import java.util.HashMap;
import java.util.List;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared with AppManager's login handling; this class writes its activities list and
     * startTime.
     */
    public final AppManager appManager;
    public final IApplication application;

    public ActivityLifecycleTracker(AppManager appManager, IApplication application) {
        this.appManager = appManager;
        this.application = application;
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Appended at the end because AppManager.getTopActivity returns the last element, so the
        // newest live activity counts as the top one.
        appManager.activities.add(activity);
        // The BaseActivity check is what makes the cast in the showInterAd call valid. Every
        // excluded type here, and any activity that is not a BaseActivity, opens without the
        // all-page interstitial.
        if (activity instanceof BaseActivity && !(activity instanceof IggWebViewActivity) && !(activity instanceof ReadActivity) && !(activity instanceof SplashActivity) && !(activity instanceof NovelDetailsActivity)
                && !(activity instanceof MainActivity)
                && !(activity instanceof BookNotificationStyle1Activity)
                && !(activity instanceof BookNotificationStyle2Activity)
                && !(activity instanceof BookNotificationStyle3Activity)
                && !(activity instanceof CoolNotificationStyleActivity)
                && !(activity instanceof FinishNotificationStyleActivity)
        ) {
            // 普通页面打开时展示全页面插屏
            AdShowHelper adShowHelper = AdShowHelper.INSTANCE;
            AdShowHelper.showInterAd((BaseActivity) activity, InterstitialPlacement.ALL_PAGE_IN_INTER, null);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Counts activities that are started but not yet stopped, app-wide;
        // AppManager.isForeground reads the same static field.
        AppManager.foregroundCount++;
        // The count is mirrored into AppHelper.startedCount and then compared. A result of 1 means
        // the count was 0 before this start, which is true both on a cold launch and on a return
        // from the background.
        if ((AppHelper.getSingleton().startedCount = AppManager.foregroundCount) == 1) {
            // from background
            appManager.startTime = SystemClock.elapsedRealtime();
            // Android平台启动对应一个Start Application事件
            if (!PrefStore.getInstance().isFirstInstall(application)) {
                StartAppEvent event = new StartAppEvent("auto");
                AgentHelper.getInstance().logIggEvent(event);
            }
            LocalPushManager2 localPushManager = LocalPushManager2.INSTANCE;
            // Cancels local notification 10001 every time the app comes back to the foreground.
            LocalPushManager2.cancelNotification(application, 10001);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The first matching branch wins, so each activity resumes one group of sources.
        // ReadActivity owns two sources. This mapping must match the ones in onActivityPaused and
        // onActivityDestroyed.
        if (activity instanceof ReadActivity) {
            AdManager.resumeNativeAds(NativeSource.ONE);
            AdManager.resumeNativeAds(NativeSource.TWO);
        } else if (activity instanceof MainActivity) {
            AdManager.resumeNativeAds(NativeSource.THREE);
        } else if (activity instanceof NovelDetailsActivity) {
            AdManager.resumeNativeAds(NativeSource.FIVE);
        } else if (activity instanceof NewBookListActivity) {
            AdManager.resumeNativeAds(NativeSource.SEVEN);
        } else if (activity instanceof NewsDetailsActivity) {
            AdManager.resumeNativeAds(NativeSource.EIGHT);
        } else if (activity instanceof NewsActivity) {
            AdManager.resumeNativeAds(NativeSource.NINE);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Same type-to-source mapping as onActivityResumed, pausing instead of resuming.
        if (activity instanceof ReadActivity) {
            AdManager.pauseNativeAds(NativeSource.ONE);
            AdManager.pauseNativeAds(NativeSource.TWO);
        } else if (activity instanceof MainActivity) {
            AdManager.pauseNativeAds(NativeSource.THREE);
        } else if (activity instanceof NovelDetailsActivity) {
            AdManager.pauseNativeAds(NativeSource.FIVE);
        } else if (activity instanceof NewBookListActivity) {
            AdManager.pauseNativeAds(NativeSource.SEVEN);
        } else if (activity instanceof NewsDetailsActivity) {
            AdManager.pauseNativeAds(NativeSource.EIGHT);
        } else if (activity instanceof NewsActivity) {
            AdManager.pauseNativeAds(NativeSource.NINE);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        AppManager.foregroundCount--;
        // Reaches 0 only when the last started activity stops, so the block below runs once per
        // trip to the background.
        if ((AppHelper.getSingleton().startedCount = AppManager.foregroundCount) == 0) {
            // to background
            if (PrefStore.getInstance().isFirstInstall(this.application)) {
                // Fires only while first install is still marked; the next lines clear it for
                // good.
                AgentHelper.getInstance().logSimpleEvent("first_open_app");
            }
            PrefStore prefStore = PrefStore.getInstance();
            IApplication application = this.application;
            // Both the in-memory field and the persisted FIRST_INSTALL preference are cleared, so
            // isFirstInstall stays false after a restart as well.
            prefStore.firstInstall = false;
            SharedPrefsHelper.getInstance(application).preferences.edit().putBoolean("FIRST_INSTALL", false).apply();
            // A zero startTime means no foreground start is pending, so nothing is logged.
            // Resetting to 0 afterwards prevents a second log. Example: a start at 10000 ms and a
            // stop at 70000 ms gives a duration of 60000.
            if (appManager.startTime > 0) {
                ModuleTimeEvent logEvent = new ModuleTimeEvent();
                logEvent.duration = SystemClock.elapsedRealtime() - appManager.startTime;
                logEvent.module = "app_using_time";
                AgentHelper.getInstance().logIggEvent(logEvent);
                appManager.startTime = 0L;
            }
            // The activity that stopped last decides the flag: true only when the app left the
            // foreground from the reading page.
            if (activity instanceof ReadActivity) {
                AdPushManager.isPushPending = true;
                MmkvUtil.putBoolean("is_exit_from_read_page", true);
            } else {
                AdPushManager.isPushPending = false;
                MmkvUtil.putBoolean("is_exit_from_read_page", false);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removed so getTopActivity cannot return a destroyed activity.
        appManager.activities.remove(activity);
        // 销毁该页面的banner
        HashMap<String, List<ATBannerView>> bannerViews = AdManager.bannerCache;
        // The banner cache is keyed by local class name, not by instance, so the whole list for
        // that class is removed and every banner in it is destroyed.
        if (bannerViews.containsKey(activity.getLocalClassName())) {
            List<ATBannerView> list = bannerViews.remove(activity.getLocalClassName());
            if (list != null) {
                for (ATBannerView view : list) {
                    view.destroy();
                }
            }
        }
        TopOnAdManager.Companion companion = TopOnAdManager.Companion;
        // Clears this activity's interstitial for both placement IDs, the default one and the one
        // from the ad_inter_topon_1 resource.
        AdManager.removeInterstitial(activity, companion.getInterstitialId());
        AdManager.removeInterstitial(activity, companion.getInterstitialId(R.string.ad_inter_topon_1));
        // 解除激励视频的监听
        String placementId = TopOnAdManager.Companion.getRewardId();
        HashMap rewardVideoAds = AdManager.rewardVideoCache;
        // The reward-video key is the class name followed by the placement ID. The listener is
        // cleared so the cached ad no longer calls back into this activity.
        if (rewardVideoAds.containsKey(activity.getLocalClassName() + placementId)) {
            RewardVideoAdWrapper wrapper = (RewardVideoAdWrapper) rewardVideoAds.remove(activity.getLocalClassName() + placementId);
            if (wrapper != null) {
                wrapper.rewardVideoAd.setAdListener(null);
            }
        }
        // The splash entries are released the same way as the interstitials, for the default open
        // ID and the ad_open_topon_1 ID.
        AdManager.removeSplash(activity, companion.getOpenId());
        AdManager.removeSplash(activity, companion.getOpenId(R.string.ad_open_topon_1));

        // Besides the static native-ad store, each screen's bottom or reading ads are destroyed
        // through a fresh ads.splash.AdManager instance, keyed by AdSource.
        if (activity instanceof ReadActivity) {
            AdManager.destroyNativeAds(NativeSource.ONE);
            AdManager.destroyNativeAds(NativeSource.TWO);
            new ads.splash.AdManager().destroyAds(AdSource.READ_AD);
            new ads.splash.AdManager().destroyAds(AdSource.READ_BOTTOM_AD);
        } else if (activity instanceof MainActivity) {
            AdManager.destroyNativeAds(NativeSource.THREE);
            new ads.splash.AdManager().destroyAds(AdSource.DISCOVER_BOTTOM_AD);
        } else if (activity instanceof NovelDetailsActivity) {
            AdManager.destroyNativeAds(NativeSource.FIVE);
            new ads.splash.AdManager().destroyAds(AdSource.DETAIL_BOTTOM_AD);
        } else if (activity instanceof NewBookListActivity) {
            AdManager.destroyNativeAds(NativeSource.SEVEN);
            new ads.splash.AdManager().destroyAds(AdSource.NEW_BOOK_BOTTOM_AD);
        } else if (activity instanceof NewsDetailsActivity) {
            AdManager.destroyNativeAds(NativeSource.EIGHT);
            new ads.splash.AdManager().destroyAds(AdSource.NEWS_DETAILS_BOTTOM_AD);
        } else if (activity instanceof NewsActivity) {
            AdManager.destroyNativeAds(NativeSource.NINE);
            new ads.splash.AdManager().destroyAds(AdSource.NEWS_AD);
        }
    }

}
