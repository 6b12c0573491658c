/*
 * Receives outcomes for a PayOrder: an error with main and sub codes plus message, a billing
 * Purchase, or a success flag with PayCenterData and GoogleAckModel.
 */
package pay.task;

import com.android.billingclient.api.Purchase;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;

/**
 * title: 支付结果的 listener
 */
public interface PayListener {
    void onError(PayOrder order, int errorCode, int subCode, String msg);

    void onPurchased(PayOrder order, Purchase purchase);

    void onPayResult(PayOrder order, boolean isSuccess, PayCenterData data, GoogleAckModel model);
}
