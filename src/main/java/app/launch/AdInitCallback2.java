/*
 * Once the ad SDK reports init success, this picks the ad source and starts preloading, so ads are
 * ready later in the splash flow. The choice is cached in IntConstants.value. A value of 0 means
 * not chosen yet. A value of 1 loads a reward ad and an interstitial through ads.splash.AdManager.
 * Any other value preloads two interstitial wrappers and two splash wrappers, each by its own id.
 */
package app.launch;

import com.anythink.core.api.ATAdStatusInfo;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.SplashActivity;

import ads.splash.AdManager;
import ads.splash.AdShowHelper;
import ads.splash.TopOnAdManager;
import app.ads.topon.SplashAdWrapper;
import app.novel.config.IntConstants;
import app.util.AppHelper;

public class AdInitCallback2 implements AdShowHelper.InitCallback {
    public final SplashActivity activity;

    public AdInitCallback2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitSuccess() {
        // The source is resolved only while the value is still 0. A present, nonzero
        // freepackage_intermediary_switch wins; otherwise the value is 2. For example, a null
        // config gives 2 and takes the second branch.
        if (IntConstants.value == 0) {
            if (AppHelper.getSingleton().getConfigManager().getAppConfig() != null && AppHelper.getSingleton().getConfigManager().getAppConfig().freepackage_intermediary_switch != 0) {
                IntConstants.value = AppHelper.getSingleton().getConfigManager().getAppConfig().freepackage_intermediary_switch;
            } else {
                IntConstants.value = 2; //默认通过TopOn投放广告
            }
        }
        if (IntConstants.value == 1) { //Google广告投放
            new AdManager().loadRewardAd(activity, AdManager.getInterUnitId());
            new AdManager().loadInterstitial(activity, AdManager.getOpenUnitId());
        } else { //TopOn广告投放
            //预加载
            TopOnAdManager.Companion ctx = TopOnAdManager.Companion;
            app.ads.topon.AdManager.getInterstitialWrapper(activity, ctx.getInterstitialId()).preload();
            app.ads.topon.AdManager.getInterstitialWrapper(activity, ctx.getInterstitialId(R.string.ad_inter_topon_1)).preload();
            SplashAdWrapper wrapper = app.ads.topon.AdManager.getSplashWrapper(activity, ctx.getOpenId());
            ATAdStatusInfo info = wrapper.splashAd.checkAdStatus();
            // Load only when the status is known and the ad is neither loading nor ready, so a
            // repeated init does not send a second request for the same splash id.
            if (info != null && !info.isLoading() && !info.isReady()) {
                wrapper.splashAd.loadAd();
            }
            SplashAdWrapper wrapper2 = app.ads.topon.AdManager.getSplashWrapper(activity, ctx.getOpenId(R.string.ad_open_topon_1));
            ATAdStatusInfo info2 = wrapper2.splashAd.checkAdStatus();
            if (info2 != null && !info2.isLoading() && !info2.isReady()) {
                wrapper2.splashAd.loadAd();
            }
        }
    }

    @Override
    public void onInitFail(Throwable throwable) {

    }
}
