// Stand-in for the vendor pay SDK AckRspModel: the pay centre's answer to an acknowledged purchase.
package com.syvitia.paysdk.core.model;

public class AckRspModel {
    public String pc_order_id;

    public String getPcOrderId() { return pc_order_id; }
}
