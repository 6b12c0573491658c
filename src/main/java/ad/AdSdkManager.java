/*
 * Keeps ad providers keyed by unit id in a shared map and starts or reuses loads by an integer
 * format code: 2 is interstitial, 3 native, 4 rewarded, and any other code app-open. Each public
 * load method passes its code to load, which also records the start time per unit id.
 * showInterstitial removes the provider and its record before showing, so a loaded interstitial is
 * shown at most once and the next load starts fresh.
 */
package ad;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.syvitia.android.ad.model.IGoogleAdmob;

import java.util.HashMap;
import java.util.Map;

import ad.core.AdException;
import ad.provider.AdProviderBase;
import ad.provider.AppOpenAdProvider;
import ad.provider.InterstitialAdProvider;
import ad.provider.NativeAdProvider;
import ad.provider.RewardedAdProvider;

/**
 * Keeps one AdMob provider per unit id and loads or shows it by format.
 */
public class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();
    /**
     * Holds one provider per unit id, so loading the same id with a different format replaces the
     * entry.
     */
    public final Map<String, AdProviderBase> providers = new HashMap<>();
    /** Unit id to the time its last load started. */
    public final Map<String, Long> loadRecords = new HashMap<>();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * True only while a provider exists for the id and has finished loading; a shown interstitial
     * no longer counts because showInterstitial removed it.
     */
    public boolean isAdAvailable(String unitId) {
        AdProviderBase p = providers.get(unitId);
        return p != null && p.loaded;
    }

    /**
     * The unit id is not consulted; the answer depends only on whether the provider is present and
     * loaded.
     */
    public boolean shouldSkipReward(AdProviderBase p, String unitId) {
        return p == null || !p.loaded;
    }

    public void initAdmob(Activity activity, String unitId, IGoogleAdmob listener) {
        load(activity, unitId, listener, 3);
    }

    public void loadInterstitialAd(Activity activity, String unitId, IGoogleAdmob listener) {
        load(activity, unitId, listener, 2);
    }

    public void loadInterstitial(Activity activity, String unitId, IGoogleAdmob listener) {
        load(activity, unitId, listener, 2);
    }

    public void loadOpenAd(Activity activity, String unitId, IGoogleAdmob listener) {
        load(activity, unitId, listener, 5);
    }

    public void loadRewardAd(Activity activity, String unitId, IGoogleAdmob listener) {
        load(activity, unitId, listener, 4);
    }

    public void loadReward(Activity activity, String unitId, IGoogleAdmob listener) {
        load(activity, unitId, listener, 4);
    }

    /**
     * Removing first means a provider that is not yet loaded, or is not an interstitial, is
     * dropped anyway, and the next load request builds a new one.
     */
    public void showInterstitial(Activity activity, String unitId) {
        AdProviderBase p = providers.remove(unitId);
        loadRecords.remove(unitId);
        if (p instanceof InterstitialAdProvider) {
            InterstitialAd ad = ((InterstitialAdProvider) p).interstitialAd;
            if (ad != null && p.loaded) {
                ad.show(activity);
            }
        }
    }

    /**
     * A loaded provider of the same format answers at once; one still loading takes the new
     * listener; otherwise a new provider starts loading.
     */
    private void load(Activity activity, String unitId, IGoogleAdmob listener, int adType) {
        if (activity == null) {
            return;
        }
        AdProviderBase p = providers.get(unitId);
        // A provider is reused only when the format matches and a load is done or in flight; an
        // idle provider of the same format falls through and is replaced. Example: a second
        // loadReward call while a rewarded unit is still loading only swaps in the new listener.
        if (p != null && p.adType == adType && (p.loaded || p.loading)) {
            if (listener != null) {
                // The newest listener replaces the earlier one, so only the last caller hears
                // about a pending load.
                p.listener = listener;
                if (p.loaded) {
                    listener.loadAdSuccess(adType, unitId);
                    listener.onAdmobPreLoaded(adType, unitId);
                }
            }
            return;
        }
        try {
            switch (adType) {
                case 2: p = new InterstitialAdProvider(unitId, listener); break;
                case 3: p = new NativeAdProvider(unitId, listener); break;
                case 4: p = new RewardedAdProvider(unitId, listener); break;
                // Any code other than 2, 3 or 4 builds an app-open provider, which is where
                // loadOpenAd's 5 lands.
                default: p = new AppOpenAdProvider(unitId, listener); break;
            }
            // The provider is registered before its load begins, so later calls for this id find
            // it.
            providers.put(unitId, p);
            loadRecords.put(unitId, System.currentTimeMillis());
            p.load(activity);
        } catch (AdException e) {
            // A provider that threw while being created or loaded is unregistered so that the next
            // request tries again; the listener gets the exception's error code.
            providers.remove(unitId);
            loadRecords.remove(unitId);
            if (listener != null) {
                listener.initAdFail(adType, unitId, e.errorCode);
            }
        }
    }
}
