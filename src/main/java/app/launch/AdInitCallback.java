/*
 * Preloads ads for the main screen once ad setup reports success, choosing between two ad stacks
 * by the shared static IntConstants.value. Mode 1 uses the ads.splash AdManager for interstitial,
 * reward, open and small native units. Any other mode uses the TopOn wrappers for two
 * interstitials, a reward video and two splash units. Afterwards MainActivity's bottom small
 * native view is either shown and loaded, or hidden with analytics events, depending on whether
 * the user should see ads.
 */
package app.launch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anythink.core.api.ATAdStatusInfo;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novelcore.config.entity.ABConfigInfo;

import ads.splash.AdManager;
import ads.splash.AdShowHelper;
import ads.splash.AdSource;
import ads.splash.TopOnAdManager;
import app.ads.topon.SplashAdWrapper;
import app.core.AppManager;
import app.analytics.AgentHelper;
import app.novel.config.AdPushManager;
import app.novel.config.IntConstants;
import app.novel.config.MmkvUtil;
import app.util.AppHelper;
import app.util2.GsonHolder;
import app.util2.StringUtils;

public class AdInitCallback implements AdShowHelper.InitCallback {
    public final MainActivity activity;

    public AdInitCallback(MainActivity main) {
        this.activity = main;
    }

    @Override
    public void onInitSuccess() {
        // Zero means the mode is not yet resolved; once set it is kept for later calls. A missing
        // config or a switch of 0 gives 2 (TopOn path), and a switch of 1 gives 1 (AdManager
        // path).
        if (IntConstants.value == 0) {
            if (AppHelper.getSingleton().getConfigManager().getFreeConfig() != null && AppHelper.getSingleton().getConfigManager().getFreeConfig().freepackage_intermediary_switch != 0) {
                IntConstants.value = AppHelper.getSingleton().getConfigManager().getFreeConfig().freepackage_intermediary_switch;
            } else {
                IntConstants.value = 2;
            }
        }
        // Only exactly 1 takes this branch; 2 or any other nonzero value goes to the TopOn branch.
        if (IntConstants.value == 1) {
            AdManager.AdUnitIds unitIds = AdManager.AdUnitIds;
            AdManager manager = new AdManager();
            manager.loadInterstitial(activity, AdManager.getInterUnitId());

            AdManager manager1 = new AdManager();
            // lazily restore the cached AB config
            if (AdPushManager.INSTANCE.getAbConfig() == null) {
                // The JSON is stored in MMKV under "saveABConfigInfo". A null or empty string
                // leaves the AB config null, so the reward id falls back to the resource below.
                String json = MmkvUtil.getString("saveABConfigInfo");
                if (!StringUtils.isEmpty(json)) {
                    AdPushManager.INSTANCE.setAbConfig(GsonHolder.gson.fromJson(json, ABConfigInfo.class));
                }
            }
            ABConfigInfo abConfigInfo = AdPushManager.INSTANCE.getAbConfig();
            String adId;
            // The reward unit comes from the AB config when it has a non-empty novelRewardUnitId;
            // otherwise it comes from the ad_reward string resource.
            if (abConfigInfo != null && !TextUtils.isEmpty(abConfigInfo.novelRewardUnitId)) {
                adId = abConfigInfo.novelRewardUnitId;
            } else {
                adId = AppManager.instance.application.getResources().getString(R.string.ad_reward);
            }
            manager1.loadRewardAd(activity, adId);

            AdManager adManager = new AdManager();
            adManager.loadOpenAd(activity, AdManager.getOpenUnitId());

            // The small native unit is prepared only for users who should see ads; the same check
            // decides the native view at the end.
            if (app.ui.login.UserInfoHelper.INSTANCE.shouldShowAd(false)) {
                AdManager mh = new AdManager();
                mh.prepareAd(activity, unitIds.getNativeUnitId(R.string.ad_native_small));
            }
        } else {
            TopOnAdManager.Companion unitIds = TopOnAdManager.Companion;
            app.ads.topon.AdManager instance = app.ads.topon.AdManager.INSTANCE;
            // Two interstitial placements are preloaded: the default id and the one for
            // ad_inter_topon_1.
            app.ads.topon.AdManager.getInterstitialWrapper(activity, unitIds.getInterstitialId()).preload();
            app.ads.topon.AdManager.getInterstitialWrapper(activity, unitIds.getInterstitialId(R.string.ad_inter_topon_1)).preload();

            String rewardId = unitIds.getRewardId();
            if (activity != null) {
                // The reward preload runs only when the activity reference is non-null.
                app.ads.topon.AdManager.getRewardVideoWrapper(activity, rewardId).preload();
            }

            // Two splash placements are requested, and each loads only when it is idle and not yet
            // ready.
            checkAndLoadSplash(activity, unitIds.getOpenId());
            checkAndLoadSplash(activity, unitIds.getOpenId(R.string.ad_open_topon_1));

            if (app.ui.login.UserInfoHelper.INSTANCE.shouldShowAd(false)) {
                unitIds.getNativeId(R.string.ad_native_topon_samll);
            }
        }

        if (app.ui.login.UserInfoHelper.INSTANCE.shouldShowAd(false)) {
            activity.ad_small_native.setVisibility(View.VISIBLE);
            activity.ad_small_native.loadAd(activity, AdSource.DISCOVER_BOTTOM_AD);
        } else {
            AgentHelper.getInstance().logSubEvent("Native_scene", "ad_placement", "DiscoverBottom");
            activity.ad_small_native.setVisibility(View.GONE);
            // Without free access the event is tagged "VIP", and with free access plus VIP it is
            // tagged "Lucky". A free-active non-VIP user logs only the Native_scene event.
            if (!app.ui.login.UserInfoHelper.INSTANCE.isFreeActive()) {
                AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "VIP");
            } else if (app.ui.login.UserInfoHelper.INSTANCE.isVip()) {
                AgentHelper.getInstance().logSubEvent("Native_noscene", "Scenes", "Lucky");
            }
        }
    }

    /**
     * 开屏广告预加载
     */
    private void checkAndLoadSplash(android.app.Activity context, String openId) {
        SplashAdWrapper wrapper = app.ads.topon.AdManager.getSplashWrapper(context, openId);
        ATAdStatusInfo statusInfo = wrapper.getPreloadSplashAd().checkAdStatus();
        // A null status never triggers a load. A load starts only when the splash is not loading
        // and has no ready ad, so no second request starts while one is in flight or an ad is
        // cached.
        boolean isLoading = statusInfo != null && !statusInfo.isLoading();
        if (isLoading && !statusInfo.isReady()) {
            wrapper.getPreloadSplashAd().loadAd();
        }
    }

    /**
     * Failure is ignored, so no ads are preloaded in that case.
     */
    @Override
    public void onInitFail(Throwable t) {
    }
}
