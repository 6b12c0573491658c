// Stand-in for the vendor pay SDK RepairData: the orders found to repair.
package com.syvitia.paysdk.core.model;

import java.util.ArrayList;
import java.util.List;

public class RepairData {
    private final List<RepairDataItem> repairDataItems = new ArrayList<>();

    public List<RepairDataItem> getRepairDataItems() { return repairDataItems; }
}
