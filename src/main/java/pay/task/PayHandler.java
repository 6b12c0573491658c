/*
 * Contract each payment method implements: it takes pay and consume requests, acknowledges
 * purchases and accepts a RepairListener.
 */
package pay.task;

import com.syvitia.paysdk.core.model.GoogleAckModel;

import pay.core2.RepairListener;

public interface PayHandler {

    void acknowledge(PayType payType, GoogleAckModel model, PayCallback callback);

    PayHandler withConsumeRequest(PurchaseRequest request);

    PayHandler withRequest(PayRequest request);

    void setQueryListener(RepairListener listener);
}
