/*
 * Wraps a ProductQueryListener and caches display prices before passing the query result on
 * unchanged. For each SkuDetails in a successful result, it stores a string of currency and amount
 * keyed by SKU in PayManager's caches. It then calls the delegate, for failed queries too.
 */
package app.account.ui;

import com.android.billingclient.api.SkuDetails;

import app.util.logger.NovelLog;

import kotlin.jvm.internal.Intrinsics;

import pay.task.ProductQuery;
import pay.task.ProductQueryListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public final class SkuDetailsListener implements ProductQueryListener {

    public final ProductQueryListener delegate;

    @Override
    public final void onQueryResult(ProductQuery query, boolean success, List result) {
        ProductQueryListener delegate = this.delegate;
        if (success) {
            if (result instanceof List) {
                for (Object element : result) {
                    SkuDetails skuDetails = (SkuDetails) element;
                    if (skuDetails != null) {
                        HashMap priceCache = PayManager.INSTANCE.getOrderIdCache();
                        String sku = skuDetails.getSku();
                        // Converts micros to an amount with two decimals. For example, 1990000
                        // micros in USD is stored as "USD 1.99" in the map from getOrderIdCache.
                        priceCache.put(sku, skuDetails.getPriceCurrencyCode() + " " + new BigDecimal(((double) skuDetails.getPriceAmountMicros()) / 1000000.0d).setScale(2, 4));
                        // Subscriptions with an introductory price also get that price in
                        // productIdCache. For example, 990000 micros in USD becomes "USD 0.99".
                        if (Intrinsics.areEqual(skuDetails.getType(), "subs") && skuDetails.getIntroductoryPriceAmountMicros() > 0) {
                            PayManager.productIdCache.put(skuDetails.getSku(), skuDetails.getPriceCurrencyCode() + " " + new BigDecimal(((double) skuDetails.getIntroductoryPriceAmountMicros()) / 1000000.0d).setScale(2, 4));
                        }
                        NovelLog.error("Novel", "sku " + skuDetails.getSku() + " = " + skuDetails);
                        // Logs the store's own formatted price next to the cached string, for
                        // comparison.
                        NovelLog.error("Novel", "sku " + skuDetails.getSku() + " = " + skuDetails.getPrice() + " -> " + priceCache.get(skuDetails.getSku()));
                    }
                }
            }
        }
        // Always forwarded with the original arguments, whether or not the query succeeded.
        if (delegate != null) {
            delegate.onQueryResult(query, success, result);
        }
    }

    public SkuDetailsListener(ProductQueryListener delegate) {
        this.delegate = delegate;
    }
}
