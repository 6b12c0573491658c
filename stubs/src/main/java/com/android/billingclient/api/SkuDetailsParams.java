// Stand-in for Play Billing SkuDetailsParams.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private String skuType;
    private List<String> skusList;

    public String getSkuType() { return skuType; }
    public List<String> getSkusList() { return skusList; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String type;
        private List<String> skus;

        public Builder setSkusList(List<String> skus) { this.skus = new ArrayList<>(skus); return this; }
        public Builder setType(String type) { this.type = type; return this; }

        public SkuDetailsParams build() {
            if (type == null) throw new IllegalArgumentException("SKU type must be set");
            if (skus == null) throw new IllegalArgumentException("SKU list must be set");
            SkuDetailsParams p = new SkuDetailsParams();
            p.skuType = type;
            p.skusList = skus;
            return p;
        }
    }
}
