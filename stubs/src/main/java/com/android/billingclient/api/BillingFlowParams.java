// Stand-in for Play Billing BillingFlowParams.
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {
    private ArrayList<SkuDetails> skuDetailsList;
    private String obfuscatedAccountId, obfuscatedProfileId;

    public ArrayList<SkuDetails> getSkuDetailsList() { return skuDetailsList; }
    public String getObfuscatedAccountId() { return obfuscatedAccountId; }
    public String getObfuscatedProfileId() { return obfuscatedProfileId; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private final BillingFlowParams p = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            p.skuDetailsList = new ArrayList<>();
            p.skuDetailsList.add(skuDetails);
            return this;
        }

        public Builder setObfuscatedAccountId(String id) { p.obfuscatedAccountId = id; return this; }
        public Builder setObfuscatedProfileId(String id) { p.obfuscatedProfileId = id; return this; }

        public BillingFlowParams build() {
            if (p.skuDetailsList == null || p.skuDetailsList.isEmpty()) throw new IllegalArgumentException("SkuDetails must be set");
            return p;
        }
    }
}
