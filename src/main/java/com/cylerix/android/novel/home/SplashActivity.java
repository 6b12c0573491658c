/*
 * Launch screen that binds its views, requests a device ID through SplashLaunchCallback (which
 * holds this activity), and runs a version check off the main thread. loadSplashAd chooses between
 * an opening ad and an interstitial. With the static switch IntConstants.value set to 1 it uses
 * AdManager units, and otherwise it uses two TopOn opening and two TopOn interstitial units ranked
 * by eCPM. Once an ad has been chosen to show, every fail, skip or close callback ends in
 * startMain. startMain disposes both subscriptions, then either just finishes, on a background
 * return without push, or opens MainActivity, forwarding push data.
 */
package com.cylerix.android.novel.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.cylerix.android.novel.free.R;

import app.ui.base.BaseActivity;
import app.core.AppManager;
import ads.splash.AdManager;
import ads.splash.AdShowHelper;
import ads.splash.InterstitialPlacement;
import ads.splash.TopOnAdManager;
import ads.splash.SplashAdListener;
import ads.splash.AdmobCallback;
import app.launch.SplashLaunchCallback;
import app.launch.VersionCheckTask;
import app.screen.App;
import app.device.util.DeviceUtils;
import app.ads.topon.SplashAdWrapper;
import app.analytics.AgentHelper;
import app.novel.config.IntConstants;
import app.util.AppHelper;
import app.util.logger.NovelLog;
import app.sdk.common.DeviceIdentifier;
import ad.AdSdkConfig;
import ad.AdSdkManager;

import kotlin.jvm.internal.Ref;

public class SplashActivity extends BaseActivity {
    /**
     * These four fields are filled by ButterKnife.bind in onCreate through
     * SplashActivity_ViewBinding.
     */
    @BindView(R.id.rl_content)
    public RelativeLayout rl_content;
    @BindView(R.id.iv_logo)
    public AppCompatImageView iv_logo;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.pb_down)
    public ProgressBar pb_down;
    /**
     * This class's methods only read pushData, fromPush and fromBackground, all in startMain.
     */
    public String pushData;
    public boolean fromPush;
    public boolean fromBackground;
    /**
     * Both subscriptions are disposed in onDestroy and startMain, and adDisposable also when an ad
     * is shown, so neither outlives the splash screen.
     */
    public io.reactivex.disposables.Disposable splashDisposable;
    public io.reactivex.disposables.Disposable adDisposable;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean finishHook() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DeviceUtils.setImmersiveMode(this, false, false);
        super.onCreate(savedInstanceState);
        // Binding comes before initState and the device ID request, so the bound fields are
        // non-null for anything those reach.
        ButterKnife.bind(this, getWindow().getDecorView());
        initState();

        DeviceIdentifier.requestDeviceId(AppManager.instance.application, new SplashLaunchCallback(this));

        VersionCheckTask task = new VersionCheckTask(this);
        // The version check runs on the computation scheduler, and its result is ignored. Errors
        // go to Functions.ON_ERROR_MISSING, which passes them on to RxJavaPlugins.onError.
        io.reactivex.Single.fromCallable(task)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NovelLog.error("Novel", "SplashActivity=====================onNewIntent");

        // A new intent repeats the device ID request with a fresh callback, so a relaunch goes
        // through the same start flow.
        DeviceIdentifier.requestDeviceId(AppManager.instance.application, new SplashLaunchCallback(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashDisposable != null && !splashDisposable.isDisposed()) {
            splashDisposable.dispose();
        }
        if (adDisposable != null && !adDisposable.isDisposed()) {
            adDisposable.dispose();
        }
    }

    /**
     * With isCover false the best of whichever TopOn units are ready is chosen. With isCover true,
     * all four TopOn units must be ready or nothing is shown. isCover has no effect on the
     * AdManager path.
     */
    public void loadSplashAd(boolean isCover) {
        // resolve the platform switch once from the remote config, defaulting to 2
        if (IntConstants.value == 0) {
            if (AppHelper.getSingleton().getConfigManager().getConfig() != null
                    && AppHelper.getSingleton().getConfigManager().getConfig().freepackage_intermediary_switch != 0) {
                IntConstants.value = AppHelper.getSingleton().getConfigManager().getConfig().freepackage_intermediary_switch;
            } else {
                IntConstants.value = 2;
            }
        }
        boolean isFirst = IntConstants.value == 1;

        boolean isReady;
        boolean showSplash;
        if (isFirst) {
            // The opening unit is preferred, and the interstitial is used only if the opening unit
            // is not ready.
            if (new AdManager().isAdReady(AdManager.getOpenUnitId())) {
                isReady = true;
                showSplash = true;
            } else if (new AdManager().isAdReady(AdManager.getInterUnitId())) {
                showSplash = false;
                isReady = true;
            } else {
                isReady = false;
                showSplash = false;
            }
        } else {
            // TopOn has two opening and two interstitial units. Each is checked for readiness
            // once, and the results b1 to b4 drive the ranking below.
            String adOpenUnitID = TopOnAdManager.Companion.getOpenId();
            String adOpenUnitID2 = TopOnAdManager.Companion.getOpenId(R.string.ad_open_topon_1);
            boolean b1 = app.ads.topon.AdManager.getSplashWrapper(this, adOpenUnitID).checkReady();
            boolean b2 = app.ads.topon.AdManager.getSplashWrapper(this, adOpenUnitID2).checkReady();

            String adInterUnitID = TopOnAdManager.Companion.getInterstitialId();
            String adInterUnitID2 = TopOnAdManager.Companion.getInterstitialId(R.string.ad_inter_topon_1);
            boolean b3 = app.ads.topon.AdManager.getInterstitialWrapper(this, adInterUnitID).logStatusAndCheckReady();
            boolean b4 = app.ads.topon.AdManager.getInterstitialWrapper(this, adInterUnitID2).logStatusAndCheckReady();

            if (!isCover) {
                // pick whichever ready unit has the highest eCPM
                double splashEcpm;
                // Worked case: b1 has eCPM 1.5 and b2 has 2.0, so splashEcpm becomes 2.0. The b3
                // interstitial at 1.8 loses, so showSplash becomes true. A b4 interstitial at 2.5
                // then sets showSplash to false. A unit with no top ad info counts as eCPM 0.
                if (b1) {
                    ATAdInfo info = app.ads.topon.AdManager.getSplashWrapper(this, adOpenUnitID).getTopAdInfo();
                    splashEcpm = info == null ? 0 : info.getEcpm();
                    isReady = true;
                } else {
                    isReady = false;
                    splashEcpm = 0;
                }
                // When only b2 is ready, it sets isReady only if its eCPM exceeds 0.
                if (b2) {
                    ATAdInfo info = app.ads.topon.AdManager.getSplashWrapper(this, adOpenUnitID2).getTopAdInfo();
                    double splashEcpm2 = info == null ? 0 : info.getEcpm();
                    if (splashEcpm2 > splashEcpm) {
                        isReady = true;
                        splashEcpm = splashEcpm2;
                    }
                }
                if (b3) {
                    ATAdInfo info = app.ads.topon.AdManager.getInterstitialWrapper(this, adInterUnitID).getTopAdInfo();
                    double interEcpm = info == null ? 0 : info.getEcpm();
                    if (interEcpm > splashEcpm) {
                        showSplash = false;
                        isReady = true;
                        splashEcpm = interEcpm;
                    } else {
                        // Here showSplash follows isReady, so an interstitial can't be shown
                        // unless it beat the best opening eCPM.
                        showSplash = isReady;
                    }
                } else {
                    showSplash = isReady;
                }
                if (b4) {
                    ATAdInfo info = app.ads.topon.AdManager.getInterstitialWrapper(this, adInterUnitID2).getTopAdInfo();
                    double interEcpm = info == null ? 0 : info.getEcpm();
                    // b4 is the last comparison, so splashEcpm no longer needs updating.
                    if (interEcpm > splashEcpm) {
                        showSplash = false;
                        isReady = true;
                    }
                }
            } else if (b1 && b2 && b3 && b4) {
                ATAdInfo info1 = app.ads.topon.AdManager.getSplashWrapper(this, adOpenUnitID).getTopAdInfo();
                double splashEcpm1 = info1 == null ? 0 : info1.getEcpm();
                ATAdInfo info2 = app.ads.topon.AdManager.getSplashWrapper(this, adOpenUnitID2).getTopAdInfo();
                double splashEcpm2 = info2 == null ? 0 : info2.getEcpm();

                ATAdInfo info3 = app.ads.topon.AdManager.getInterstitialWrapper(this, adInterUnitID).getTopAdInfo();
                double interEcpm1 = info3 == null ? 0 : info3.getEcpm();

                ATAdInfo info4 = app.ads.topon.AdManager.getInterstitialWrapper(this, adInterUnitID2).getTopAdInfo();
                double interEcpm2 = info4 == null ? 0 : info4.getEcpm();

                // Example: opening units at 1.0 and 3.0 give a best of 3.0. Interstitial 1 at 2.0
                // loses, so showSplash is true and interEcpm1 becomes 3.0. Interstitial 2 at 2.5
                // is below that, so the opening ad shows. If interstitial 1 had been 4.0,
                // interstitial 2 would be compared with 4.0 instead.
                if (splashEcpm1 < splashEcpm2) {
                    splashEcpm1 = splashEcpm2;
                }
                if (splashEcpm1 < interEcpm1) {
                    showSplash = false;
                } else {
                    showSplash = true;
                    interEcpm1 = splashEcpm1;
                }
                if (interEcpm1 < interEcpm2) {
                    showSplash = false;
                }
                isReady = true;
            } else {
                isReady = false;
                showSplash = false;
            }
        }

        // When no unit is ready, the method returns without showing anything or calling startMain.
        if (isReady) {
            AgentHelper.getInstance().logEvent("Splashads_Ready");
            if (showSplash) {
                // Fail, skip and close all lead to startMain. onAdShown only stops adDisposable
                // once an ad is on screen, and rewards are ignored.
                AdShowHelper.AdCallback callback = new AdShowHelper.AdCallback() {
                    @Override
                    public void onAdFail() {
                        NovelLog.error("Novel", "SplashActivity=====================startMain====开屏失败");
                        startMain(null);
                    }

                    @Override
                    public void onAdSkipped() {
                        NovelLog.error("Novel", "SplashActivity=======================startMain====开屏准备失败");
                        startMain(null);
                    }

                    @Override
                    public void onAdShown(AdShowHelper.AdType type) {
                        if (adDisposable != null && !adDisposable.isDisposed()) {
                            adDisposable.dispose();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        NovelLog.error("Novel", "SplashActivity=====================startMain====开屏关闭");
                        startMain(null);
                    }

                    @Override
                    public void onAdRewarded() {
                    }
                };
                // Nothing is shown, and no callback fires, once the activity is finishing or
                // destroyed.
                if (!isDestroyed() && !isFinishing()) {
                    if (IntConstants.value == 0) {
                        if (AppHelper.getSingleton().getConfigManager().getConfig() != null
                                && AppHelper.getSingleton().getConfigManager().getConfig().freepackage_intermediary_switch != 0) {
                            IntConstants.value = AppHelper.getSingleton().getConfigManager().getConfig().freepackage_intermediary_switch;
                        } else {
                            IntConstants.value = 2;
                        }
                    }
                    if (IntConstants.value == 1) {
                        // This path reads R.string.ad_open directly. If that unit is not ready, it
                        // starts a load for a later launch and goes straight to startMain through
                        // onAdSkipped.
                        String openUnitId = AppManager.instance.application.getResources().getString(R.string.ad_open);
                        if (!new AdManager().isAdReady(openUnitId)) {
                            new AdManager().loadOpenAd(this, openUnitId);
                            callback.onAdSkipped();
                        } else {
                            AdmobCallback admobCallback = new AdmobCallback(this, callback);
                            if (DeviceUtils.isActivityAlive(this)) {
                                // When the ad SDK is not initialized, failure is reported through
                                // admobCallback instead of loading.
                                if (!AdSdkConfig.instance.isInitialized()) {
                                    admobCallback.initAdFail(5, openUnitId, -10001);
                                } else {
                                    AdSdkManager.getInstance().loadOpenAd(this, openUnitId, admobCallback);
                                }
                            }
                        }
                    } else {
                        // Choice of opening unit: if both are ready, the higher eCPM wins, and a
                        // tie or missing info picks the first. If only one is ready, that one is
                        // used. If neither is, the first is used, and the readiness check below
                        // then fails.
                        String openUnitId = App.getApp().getResources().getString(R.string.ad_open_topon);
                        Integer adOpenId = R.string.ad_open_topon_1;
                        String openUnitId2;
                        if (adOpenId != null) {
                            openUnitId2 = App.getApp().getResources().getString(adOpenId.intValue());
                        } else {
                            openUnitId2 = App.getApp().getResources().getString(R.string.ad_open_topon);
                        }
                        boolean open = app.ads.topon.AdManager.getSplashWrapper(this, openUnitId).checkReady();
                        boolean open2 = app.ads.topon.AdManager.getSplashWrapper(this, openUnitId2).checkReady();
                        // The chosen unit ID is held in a mutable Ref so SplashAdListener receives
                        // the same holder.
                        Ref.ObjectRef<String> unitIdRef = new Ref.ObjectRef<>();
                        unitIdRef.element = openUnitId;
                        if (open && open2) {
                            ATAdInfo info = app.ads.topon.AdManager.getSplashWrapper(this, openUnitId).getTopAdInfo();
                            ATAdInfo info2 = app.ads.topon.AdManager.getSplashWrapper(this, openUnitId2).getTopAdInfo();
                            if (info != null && info2 != null && info.getEcpm() < info2.getEcpm()) {
                                unitIdRef.element = openUnitId2;
                            } else {
                                unitIdRef.element = openUnitId;
                            }
                        } else if (open) {
                            unitIdRef.element = openUnitId;
                        } else if (open2) {
                            unitIdRef.element = openUnitId2;
                        } else {
                            unitIdRef.element = openUnitId;
                        }
                        if (!app.ads.topon.AdManager.getSplashWrapper(this, unitIdRef.element).checkReady()) {
                            String unitId = unitIdRef.element;
                            SplashAdWrapper wrapper = app.ads.topon.AdManager.getSplashWrapper(this, unitId);
                            // If the status is null, or a load is already running or finished, no
                            // new load starts; either way the user goes on to startMain.
                            ATAdStatusInfo statusInfo = wrapper.getPreloadSplashAd().checkAdStatus();
                            // start a load only when nothing is loading or cached yet
                            if (statusInfo != null && !statusInfo.isLoading() && !statusInfo.isReady()) {
                                wrapper.getPreloadSplashAd().loadAd();
                            }
                            callback.onAdSkipped();
                        } else {
                            SplashAdWrapper wrapper = app.ads.topon.AdManager.getSplashWrapper(this, unitIdRef.element);
                            // The listener is attached before the ad is loaded or reported loaded,
                            // so the result is always delivered to it.
                            SplashAdListener listener = new SplashAdListener(unitIdRef, this, rl_content, callback);
                            wrapper.splashAd.setAdListener(listener);
                            if (wrapper.checkReady()) {
                                // An already cached ad is handed straight to the listener as if
                                // loading had just finished, with the argument false.
                                listener.onAdLoaded(false);
                            } else {
                                wrapper.splashAd.loadAd();
                            }
                        }
                    }
                }
            } else {
                // The interstitial uses the OPEN_APP_INTER placement and routes fail, skip and
                // close to startMain like the opening ad.
                AdShowHelper.showInterAd(this, InterstitialPlacement.OPEN_APP_INTER,
                        new AdShowHelper.AdCallback() {
                            @Override
                            public void onAdFail() {
                                NovelLog.error("Novel", "SplashActivity======================startMain====插页失败");
                                startMain(null);
                            }

                            @Override
                            public void onAdSkipped() {
                                NovelLog.error("Novel", "SplashActivity=========================startMain====插页准备失败");
                                startMain(null);
                            }

                            @Override
                            public void onAdShown(AdShowHelper.AdType type) {
                                if (adDisposable != null && !adDisposable.isDisposed()) {
                                    adDisposable.dispose();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                NovelLog.error("Novel", "SplashActivity======================startMain====插页关闭");
                                startMain(null);
                            }

                            @Override
                            public void onAdRewarded() {
                            }
                        }
                );
            }
        }
    }

    public void startMain(Bundle bundle) {
        // Disposing first means neither subscription can act after navigation or finish.
        if (splashDisposable != null && !splashDisposable.isDisposed()) {
            splashDisposable.dispose();
        }
        if (adDisposable != null && !adDisposable.isDisposed()) {
            adDisposable.dispose();
        }
        // On a return from background without a push, the splash only finishes and starts nothing.
        if (fromBackground && !fromPush) {
            NovelLog.error("Novel", "SplashActivity=====================到startMain后，发现是后台切换到前台，并且没有额外数据");
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // pushData, when non-empty, is forwarded as EXTRA_PUSH_DATA. Otherwise the launching
        // intent's action and extras are copied as they are.
        if (fromPush) {
            if (!TextUtils.isEmpty(pushData)) {
                intent.putExtra("EXTRA_PUSH_DATA", pushData);
            } else if (getIntent() != null) {
                if (getIntent().getAction() != null) {
                    NovelLog.error("Novel", "SplashActivity=====================getIntent().getAction()====" + getIntent().getAction());
                    intent.setAction(getIntent().getAction());
                }
                if (getIntent().getExtras() != null) {
                    NovelLog.error("Novel", "SplashActivity=====================getIntent().getExtras()====" + getIntent().getExtras());
                    intent.putExtras(getIntent().getExtras());
                }
            }
        }
        startActivity(intent);
        // Finishing after startActivity takes the splash out of the back stack.
        finish();
    }
}
