/*
 * Declares the notifications a payment flow delivers: a failure with code and sub-code, a check
 * result, an acknowledgement outcome, success, a combined result, and plain error, message and
 * failure notices.
 */
package app.account.ui;

import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;

import pay.task.PayOrder;

public interface PayCallback2 {
    void onPayFailed(PayOrder payOrder, int code, int subCode, String message);

    void onCheckResult(PayCheckResult result);

    void onGoogleAck(PayOrder payOrder, boolean success, PayCenterData payCenterData, GoogleAckModel googleAckModel);

    void onPaySuccess(PayOrder order, Object value);

    /**
     * Carries the success flag together with the pay-center and acknowledgement models and a
     * message.
     */
    void onPayResult(PayOrder order, boolean isSuccess, PayCenterData payCenterData, GoogleAckModel ackModel, String message);

    void onError(int code, String message);

    void onMessage(String message);

    void onFailure(int code, String message);
}
