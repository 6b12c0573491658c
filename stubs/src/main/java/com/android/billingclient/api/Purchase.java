// Stand-in for Play Billing Purchase
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// A purchase record read from its JSON (only strings are kept, so Gson can store it).
public class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0, PURCHASED = 1, PENDING = 2;
    }

    private final String originalJson, signature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        new JSONObject(jsonPurchaseInfo);
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    private JSONObject json() {
        try {
            return new JSONObject(originalJson);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public String getOriginalJson() { return originalJson; }
    public String getSignature() { return signature; }
    public String getOrderId() { return json().optString("orderId"); }
    public String getPackageName() { return json().optString("packageName"); }
    public String getDeveloperPayload() { return json().optString("developerPayload"); }
    public long getPurchaseTime() { return json().optLong("purchaseTime"); }
    public boolean isAcknowledged() { return json().optBoolean("acknowledged", true); }
    public boolean isAutoRenewing() { return json().optBoolean("autoRenewing"); }

    public String getPurchaseToken() {
        JSONObject j = json();
        return j.optString("token", j.optString("purchaseToken"));
    }

    public int getPurchaseState() {
        // A record without purchaseState reads as 1 and so gives UNSPECIFIED_STATE here; the
        // library treats every value but 4 as PURCHASED.
        switch (json().optInt("purchaseState", 1)) {
            case 0: return PurchaseState.PURCHASED;
            case 4: return PurchaseState.PENDING;
            default: return PurchaseState.UNSPECIFIED_STATE;
        }
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONObject j = json();
        JSONArray ids = j.optJSONArray("productIds");
        if (ids != null) for (int i = 0; i < ids.length(); i++) skus.add(ids.optString(i));
        else if (j.has("productId")) skus.add(j.optString("productId"));
        return skus;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        JSONObject j = json();
        String account = j.optString("obfuscatedAccountId", null), profile = j.optString("obfuscatedProfileId", null);
        return account == null && profile == null ? null : new AccountIdentifiers(account, profile);
    }

    @Override
    public String toString() { return "Purchase. Json: " + originalJson; }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public BillingResult getBillingResult() { return billingResult; }
        public int getResponseCode() { return billingResult.getResponseCode(); }
        public List<Purchase> getPurchasesList() { return purchases; }
    }
}
