// Stand-in for the vendor pay SDK GoogleAckModel: a Google purchase waiting to be acknowledged.
package com.syvitia.paysdk.core.model;

import com.android.billingclient.api.Purchase;

public class GoogleAckModel {
    private Purchase purchase;
    private String skuType;

    public GoogleAckModel(Purchase purchase, String skuType) {
        this.purchase = purchase;
        this.skuType = skuType;
    }

    public Purchase getPurchase() { return purchase; }
    public String getSkuType() { return skuType; }
    public String getPurchaseToken() { return purchase == null ? null : purchase.getPurchaseToken(); }
}
