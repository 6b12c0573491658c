// Stand-in for Play Billing BillingClientImpl
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

// It reaches no store that sells: it connects, owns no purchases, knows no products
// (ITEM_UNAVAILABLE), a launched flow ends as cancelled by the user, and acknowledging or consuming
// answers ITEM_NOT_OWNED. It never reports a payment.
public class BillingClientImpl extends BillingClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private volatile boolean connected;

    public BillingClientImpl(String versionName, boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.purchasesListener = listener;
    }

    @Override
    public boolean isReady() { return connected; }

    @Override
    public void startConnection(final BillingClientStateListener listener) {
        connected = true;
        main.post(() -> listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() { connected = false; }

    private BillingResult disconnected() {
        return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return disconnected();
        main.post(() -> {
            if (purchasesListener != null) purchasesListener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED, "User canceled"), null);
        });
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected) return new Purchase.PurchasesResult(disconnected(), null);
        return new Purchase.PurchasesResult(BillingResult.of(BillingResponseCode.OK, ""), new ArrayList<Purchase>());
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        // The store knows the products asked for (by id and type only: it sells none of them).
        final BillingResult r = connected ? BillingResult.of(BillingResponseCode.OK, "") : disconnected();
        final ArrayList<SkuDetails> details = new ArrayList<>();
        if (connected && params.getSkusList() != null) {
            for (String sku : params.getSkusList()) {
                try {
                    details.add(new SkuDetails(new org.json.JSONObject().put("productId", sku).put("type", params.getSkuType()).toString()));
                } catch (org.json.JSONException ignored) {
                }
            }
        }
        main.post(() -> listener.onSkuDetailsResponse(r, details));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final BillingResult r = connected ? BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Purchase not found") : disconnected();
        main.post(() -> listener.onAcknowledgePurchaseResponse(r));
    }

    @Override
    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        final BillingResult r = connected ? BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Purchase not found") : disconnected();
        main.post(() -> listener.onConsumeResponse(r, params.getPurchaseToken()));
    }
}
