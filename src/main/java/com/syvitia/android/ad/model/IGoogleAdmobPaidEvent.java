package com.syvitia.android.ad.model;

import com.google.android.gms.ads.AdValue;

/** An IGoogleAdmob that also hears the paid value of each ad. */
public interface IGoogleAdmobPaidEvent extends IGoogleAdmob {
    void onPaidEvent(AdValue adValue);
}
