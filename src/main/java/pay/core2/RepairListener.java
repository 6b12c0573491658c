/*
 * Callback interface that delivers a RepairData to onRepair.
 */
package pay.core2;

import com.syvitia.paysdk.core.model.RepairData;

public interface RepairListener {
    void onRepair(RepairData data);
}
