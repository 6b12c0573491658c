// Stand-in for TopOn/AnyThink ATAdInfo: what is known about one cached ad (no network, no revenue).
package com.anythink.core.api;

import java.util.UUID;

public class ATAdInfo {
    private final String placementId;
    private final String showId = UUID.randomUUID().toString();

    public ATAdInfo(String placementId) { this.placementId = placementId; }

    public int getNetworkFirmId() { return -1; }
    public String getTopOnPlacementId() { return placementId; }
    public String getNetworkPlacementId() { return ""; }
    public double getEcpm() { return 0.0; }
    public String getCurrency() { return "USD"; }
    public String getShowId() { return showId; }

    @Override
    public String toString() { return "ATAdInfo{" + placementId + ", " + showId + "}"; }
}
