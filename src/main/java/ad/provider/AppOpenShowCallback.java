/*
 * Maps the full-screen events of an app open ad to the owning provider. Clicks and impressions
 * become notifyClick and notifyShow, while dismissal and show failure notify the listener first
 * and then call destroy.
 */
package ad.provider;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenShowCallback extends FullScreenContentCallback {
    public final AppOpenAdProvider owner;

    public AppOpenShowCallback(AppOpenAdProvider owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        Log.d("ShowAdViewOpen", "openad onAdClicked");
        owner.notifyClick();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("ShowAdViewOpen", "openad onAdDismissedFullScreenContent");
        owner.notifyClosed();
        owner.destroy();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("ShowAdViewOpen", "openad onAdFailedToShowFullScreenContent" + "===" + adError.getCode());
        // A show failure goes through the load-failure path, so the listener receives loadAdFail
        // carrying the show error code.
        owner.notifyLoadFail(adError.getCode());
        owner.destroy();
    }

    @Override
    public void onAdImpression() {
        Log.d("ShowAdViewOpen", "openad onAdImpression");
        owner.notifyShow();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Only logged; the impression callback is what reports the show.
        Log.d("ShowAdViewOpen", "openad onAdShowedFullScreenContent");
    }

}
