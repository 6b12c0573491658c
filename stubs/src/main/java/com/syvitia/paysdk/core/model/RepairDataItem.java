// Stand-in for the vendor pay SDK RepairDataItem: one paid but unfinished order to repair.
package com.syvitia.paysdk.core.model;

import com.android.billingclient.api.Purchase;

public class RepairDataItem {
    private final Purchase purchase;
    private final PayCenterData payCenterData;
    private final GoogleAckModel googleAckModel;

    public RepairDataItem(Purchase purchase, PayCenterData payCenterData, GoogleAckModel googleAckModel) {
        this.purchase = purchase;
        this.payCenterData = payCenterData;
        this.googleAckModel = googleAckModel;
    }

    public Purchase getPurchase() { return purchase; }
    public PayCenterData getPayCenterData() { return payCenterData; }
    public GoogleAckModel getGoogleAckModel() { return googleAckModel; }
}
