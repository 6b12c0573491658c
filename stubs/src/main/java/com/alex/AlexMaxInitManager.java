// Stand-in for TopOn's AppLovin MAX init manager (com.alex): prices and bid payloads from a MAX ad.
package com.alex;

import com.applovin.mediation.MaxAd;

public class AlexMaxInitManager {
    private static final AlexMaxInitManager INSTANCE = new AlexMaxInitManager();

    public static AlexMaxInitManager getInstance() {
        return INSTANCE;
    }

    /** The bid payload of an ad loaded for a unit and placement. */
    public String h(String unitId, String placementId, MaxAd ad) {
        return unitId + "|" + placementId + "|" + ad.getNetworkName();
    }

    /** The ad's price (eCPM) for the bid. */
    public double d(MaxAd ad) {
        return ad.getRevenue() * 1000;
    }

    /** The revenue info kept for the shown ad. */
    public String e(MaxAd ad) {
        return ad.getNetworkName() + ":" + ad.getRevenue();
    }
}
