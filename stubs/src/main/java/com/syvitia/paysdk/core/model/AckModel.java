// Stand-in for the vendor pay SDK AckModel: a Google purchase reported to the pay centre (JSON body).
package com.syvitia.paysdk.core.model;

public class AckModel {
    public String package_name, product_id, purchase_token, account_id, order_id, developer_payload, sku_type, payload;
    public int resume_purchase;

    public AckModel(String packageName, String productId, String purchaseToken, String accountId, String orderId,
                    String developerPayload, int resumePurchase, String skuType, String payload) {
        this.package_name = packageName;
        this.product_id = productId;
        this.purchase_token = purchaseToken;
        this.account_id = accountId;
        this.order_id = orderId;
        this.developer_payload = developerPayload;
        this.resume_purchase = resumePurchase;
        this.sku_type = skuType;
        this.payload = payload;
    }
}
