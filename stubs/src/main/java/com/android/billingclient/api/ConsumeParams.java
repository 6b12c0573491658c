// Stand-in for Play Billing ConsumeParams.
package com.android.billingclient.api;

public final class ConsumeParams {
    private String purchaseToken;

    public String getPurchaseToken() { return purchaseToken; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String token;

        public Builder setPurchaseToken(String token) { this.token = token; return this; }

        public ConsumeParams build() {
            if (token == null) throw new IllegalArgumentException("Purchase token must be set");
            ConsumeParams p = new ConsumeParams();
            p.purchaseToken = token;
            return p;
        }
    }
}
