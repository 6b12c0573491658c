// Stand-in for the vendor pay SDK PayCenterData: the pay centre's order for a purchase.
package com.syvitia.paysdk.core.model;

public class PayCenterData {
    private String pcOrderId;

    public PayCenterData(String pcOrderId) { this.pcOrderId = pcOrderId; }

    public String getPcOrderId() { return pcOrderId; }
}
