// Stand-in for Play Billing BillingClientImpl
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

// It reaches no store that sells: it connects, owns no purchases, lists the products of its own
// small store listing (LISTING) with their prices, a launched flow ends as cancelled by the user,
// and acknowledging or consuming answers ITEM_NOT_OWNED. It never reports a payment.
public class BillingClientImpl extends BillingClient {
    /** The store listing: product id -> {price in micros, currency code}. */
    static final Map<String, Object[]> LISTING = new LinkedHashMap<>();

    static {
        LISTING.put("vip_week", new Object[]{1_990_000L, "USD"});
        LISTING.put("vip_month", new Object[]{5_990_000L, "USD"});
        LISTING.put("vip_year", new Object[]{39_990_000L, "USD"});
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private volatile boolean connected;

    /**
     * The version name, pending-purchase flag and context are ignored.
     */
    public BillingClientImpl(String versionName, boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.purchasesListener = listener;
    }

    @Override
    public boolean isReady() { return connected; }

    @Override
    public void startConnection(final BillingClientStateListener listener) {
        connected = true;
        // Setup succeeds at once without contacting Google Play, and onBillingServiceDisconnected
        // is never called.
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
        // Each product asked for that the listing holds, with its listed price (it sells none of them).
        final BillingResult r = connected ? BillingResult.of(BillingResponseCode.OK, "") : disconnected();
        final ArrayList<SkuDetails> details = new ArrayList<>();
        if (connected && params.getSkusList() != null) {
            for (String sku : params.getSkusList()) {
                Object[] listed = LISTING.get(sku);
                if (listed == null) continue;
                long micros = (Long) listed[0];
                String currency = (String) listed[1];
                try {
                    // Details come from LISTING rather than from Play; for example, vip_month
                    // gives 5_990_000 micros / 1e6 = 5.99 and "$5.99" with price_currency_code
                    // USD.
                    details.add(new SkuDetails(new org.json.JSONObject().put("productId", sku).put("type", params.getSkuType())
                            .put("price", String.format(Locale.US, "%s%.2f", Currency.getInstance(currency).getSymbol(Locale.US), micros / 1e6))
                            .put("price_amount_micros", micros).put("price_currency_code", currency).toString()));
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
