/*
 * Shared base for ad loaders. The constructor refuses to build one until AdSdkConfig reports the
 * SDK initialised, and load() checks connectivity and the unit id before handing off to a
 * subclass's doLoad. Subclasses then call the notify methods from SDK callbacks; these update the
 * loaded and loading flags and forward each event to the IGoogleAdmob listener, tagged with adType
 * and unitId. Paid events arrive through reportPaidEvent, and every forward is skipped when
 * listener is null.
 */
package ad.provider;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import com.syvitia.android.ad.model.AdPaid;
import com.syvitia.android.ad.model.IGoogleAdmob;
import com.syvitia.android.ad.model.IGoogleAdmobPaidEvent;

import java.security.MessageDigest;
import java.util.UUID;

import ad.AdCallback;
import ad.AdSdkConfig;
import ad.core.AdException;

/**
 * 广告基类
 */
public abstract class AdProviderBase implements AdCallback {

    public static String sharedText;

    /**
     * 当前广告单元Id
     */
    public String unitId;
    public IGoogleAdmob listener;
    /**
     * loaded becomes true only in notifyLoaded; loading is true from load() until notifyLoaded or
     * reportLoadFail.
     */
    public boolean loaded = false;
    public boolean loading = false;
    /**
     * Ad kind passed with every listener call; the subclasses fix it at 2 for interstitial, 3 for
     * native, 4 for rewarded and 5 for app open.
     */
    public final int adType;

    public AdProviderBase(String adId, IGoogleAdmob listener, int adType) throws AdException {
        this.listener = listener;
        this.unitId = adId;
        this.adType = adType;
        UUID.randomUUID();
        // Failing here throws AdException with errorCode -10001, so no provider exists before the
        // SDK is initialised.
        if (!AdSdkConfig.initialized) {
            loading = false;
            String reason = "ShowAdView init Fail";
            Log.d("ShowAdView", "setInitFail = " + reason);
            AdException e = new AdException(reason);
            e.errorCode = -10001;
            throw e;
        }
    }

    public void load(Activity activity) throws AdException {
        boolean isAvailable;
        // The flags are reset before any check, so each call starts from a not-loaded, loading
        // state.
        this.loading = true;
        this.loaded = false;
        try {
            Object systemService = activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
            isAvailable = (activeNetworkInfo != null) && activeNetworkInfo.isAvailable();
        } catch (Throwable e) {
            e.printStackTrace();
            isAvailable = false;
        }
        // Failures report -3 for no network and -2 for an empty unit id, both through
        // reportLoadFail, which clears loading and leaves loaded false.
        if (!isAvailable) {
            reportLoadFail(-3, "NetWorkError");
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            reportLoadFail(-2, "loadAd currentUnitId = null unitid = " + this.unitId);
        } else {
            this.doLoad(activity);
        }
    }

    public abstract void doLoad(Activity activity);

    public void notifyLoadFail(int error) {
        String reason = "4-ShowAdView loadAdFail error = " + error + " posId = " + this.unitId;
        reportLoadFail(error, reason);
    }

    public void notifyClosed() {
        if (this.listener != null) {
            this.listener.close(this.adType, this.unitId);
        }
    }

    public void notifyShow() {
        if (this.listener != null) {
            this.listener.onShowAd(this.adType, this.unitId);
        }
    }

    public void notifyClick() {
        if (this.listener != null) {
            this.listener.onClickedAd(this.adType, this.unitId);
        }
    }

    public void notifyLoaded() {
        // The flags are set before the callbacks so the listener already sees a loaded provider;
        // loadAdSuccess fires before onAdmobPreLoaded.
        this.loaded = true;
        this.loading = false;
        if (this.listener != null) {
            this.listener.loadAdSuccess(this.adType, this.unitId);
            this.listener.onAdmobPreLoaded(this.adType, this.unitId);
        }
    }

    public void reportPaidEvent(AdValue adValue, ResponseInfo responseInfo) {
        long valueMicros = adValue.getValueMicros();
        Log.d("ShowAdView", "reportPaidEvent adValue.getValueMicros() = " + valueMicros);
        int precisionType = adValue.getPrecisionType();
        if (precisionType != 0) {
            AdPaid adPaid = new AdPaid();
            adPaid.setPaid_value(String.valueOf(valueMicros));
            adPaid.setCurrency(adValue.getCurrencyCode());
            adPaid.setPrecision(String.valueOf(precisionType));
            if (responseInfo != null) {
                adPaid.setAd_network(responseInfo.getMediationAdapterClassName());
            }
        }
        // Only a listener that also implements IGoogleAdmobPaidEvent receives the value; otherwise
        // the event is just logged.
        if (this.listener != null && this.listener instanceof IGoogleAdmobPaidEvent) {
            ((IGoogleAdmobPaidEvent) this.listener).onPaidEvent(adValue);
        } else {
            Log.d("ShowAdView", "iAdCallback 强转失败, iAdCallback == null : " + (this.listener == null) + " | iAdCallback instanceof IGoogleAdmobPaidEvent : " + (this.listener instanceof IGoogleAdmobPaidEvent));
        }

    }

    /**
     * Every failure path, whether no network, an empty id or an SDK error code, ends here, clears
     * loading and reaches loadAdFail.
     */
    public final void reportLoadFail(int error, String reason) {
        this.loading = false;
        Log.d("ShowAdView", "setLoadAdFail = " + reason);
        if (this.listener != null) {
            this.listener.loadAdFail(this.adType, this.unitId, error);
        }
    }

    /**
     * Returns the lowercase hex MD5 of the input's default-charset bytes, or an empty string if
     * the digest cannot be obtained.
     */
    public static String md5(String input) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return "";
        }
        byte[] results = digest.digest(input.getBytes());
        StringBuilder hexString = new StringBuilder(40);
        for (byte b : results) {
            int value = b & 255;
            // Bytes below 16 get a leading zero: byte 0x0A gives value 10 and "0a", and byte -1
            // gives 255 and "ff", so the 16 digest bytes yield 32 characters.
            if ((value >> 4) == 0) {
                hexString.append("0").append(Integer.toHexString(value));
            } else {
                hexString.append(Integer.toHexString(value));
            }
        }
        return hexString.toString();
    }

    /**
     * No-op here; subclasses override it to release their SDK ad objects.
     */
    @Override
    public void destroy() {
    }
}
