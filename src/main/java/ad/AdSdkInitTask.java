/*
 * Starts the Google Mobile Ads SDK with the activity's application context and reports the outcome
 * to the optional listener. The SDK's completion callback sets the shared AdSdkConfig.initialized
 * flag before calling onInitSuccess, so a listener already sees the flag as true. A throw from the
 * initialize call clears the flag and goes to onInitFail instead.
 */
package ad;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

/**
 * Initialises the AdMob SDK off the main thread and reports to the listener.
 */
public class AdSdkInitTask implements Runnable {
    private final AdSdkConfig config;
    private final Activity activity;
    private final AdSdkConfig.InitListener listener;

    public AdSdkInitTask(AdSdkConfig config, Activity activity, AdSdkConfig.InitListener listener) {
        this.config = config;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            if (AdSdkConfig.forceDebug) {
                Log.d("ShowAdView", "AdSdk init in debug mode");
            }
            // Success is reported from the SDK's completion callback, not when initialize returns,
            // so this call does not set the flag itself.
            MobileAds.initialize(activity.getApplicationContext(), status -> {
                AdSdkConfig.initialized = true;
                if (listener != null) {
                    listener.onInitSuccess();
                }
            });
        } catch (Throwable e) {
            AdSdkConfig.initialized = false;
            if (listener != null) {
                listener.onInitFail(e);
            }
        }
    }
}
