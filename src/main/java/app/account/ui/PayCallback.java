/*
 * Turns payment-flow events for one purchase into toasts, analytics events and calls on an
 * optional PayFlowCallback. ProductQueryCallback creates one for each product it tries to buy,
 * passing the scene the purchase was started from. The scene decides which analytics event is
 * logged on a successful check. It also decides whether a buy event is tracked on a message. Each
 * forwarding handler skips the forward when the flow callback is null.
 */
package app.account.ui;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.wallet.view.data.entity.PayCheckResult;
import com.syvitia.paysdk.core.model.GoogleAckModel;
import com.syvitia.paysdk.core.model.PayCenterData;

import app.core.AppManager;
import app.analytics.AgentHelper;
import app.ui.PayFlowCallback;
import app.ui.base.BaseActivity;
import app.util2.ToastUtils;

import pay.task.PayOrder;

public class PayCallback implements PayCallback2 {
    /**
     * Receives the outcome of the flow; may be null.
     */
    public final PayFlowCallback callback;
    /**
     * Scene the purchase started from; selects the analytics event and may be null, in which case
     * nothing is logged.
     */
    public final PayScene scene;
    /**
     * Activity passed to buy-event tracking in onMessage.
     */
    public final BaseActivity context;

    public PayCallback(PayFlowCallback callback2, PayScene scene2, BaseActivity activity) {
        this.callback = callback2;
        this.scene = scene2;
        this.context = activity;
    }

    /**
     * No-op: the pay result is not forwarded, so the flow callback hears nothing from this event.
     */
    @Override
    public void onPayResult(PayOrder net, boolean result, PayCenterData data, GoogleAckModel model, String orderId) {
    }

    /**
     * Also a no-op. In this class only onCheckResult reports success to the flow callback.
     */
    @Override
    public void onPaySuccess(PayOrder listener, Object purchase) {
    }

    @Override
    public void onPayFailed(PayOrder listener, int resultCode, int subCode, String errorMsg) {
        // -102 and -1 each get a dedicated toast. Any other result code shows the generic failure
        // text plus the subCode, except when subCode is 1, which shows no toast. For example,
        // resultCode 3 with subCode 7 shows the failure text followed by ":7". The flow callback
        // is told of the failure in every case.
        if (-102 == resultCode) {
            ToastUtils.showResource(R.string.google_txt_pay_commodity);
        } else if (-1 == resultCode) {
            ToastUtils.showResource(R.string.google_txt_pay_server);
        } else if (1 != subCode) {
            ToastUtils.showText(AppManager.instance.application.getResources().getString(R.string.google_txt_pay_fail) + ":" + subCode, 1);
        }
        PayFlowCallback payFlowCallback = this.callback;
        if (payFlowCallback != null) {
            payFlowCallback.onPayFailed();
        }
    }

    /**
     * Any acknowledgment reaching here counts as a failure, whatever the result flag says.
     */
    @Override
    public void onGoogleAck(PayOrder net, boolean result, PayCenterData data, GoogleAckModel model) {
        ToastUtils.showResource(R.string.google_txt_pay_fail);
        PayFlowCallback payFlowCallback = this.callback;
        if (payFlowCallback != null) {
            payFlowCallback.onPayFailed();
        }
    }

    /**
     * Not an interface override; ProductQueryCallback calls it directly before any order exists.
     * The reason text is ignored.
     */
    public void onProductError(String reason) {
        PayFlowCallback payFlowCallback = this.callback;
        if (payFlowCallback != null) {
            payFlowCallback.onProductError();
        }
    }

    @Override
    public void onCheckResult(PayCheckResult order) {
        // Each reading, download and listen scene maps to its own success event. ANY and the
        // banner scenes log nothing, and a null scene skips logging entirely. The flow callback is
        // notified either way.
        PayScene payScene = this.scene;
        if (payScene != null) {
            if (payScene == PayScene.READ_PAY_PAGE) {
                AgentHelper.getInstance().logSimpleEvent("read_unlock_succ");
            } else if (this.scene == PayScene.READ_AD_PAGE) {
                AgentHelper.getInstance().logSimpleEvent("read_center_succ");
            } else if (this.scene == PayScene.READ_SETTING_DIALOG_ONE) {
                AgentHelper.getInstance().logSimpleEvent("read_menu_up_succ");
            } else if (this.scene == PayScene.READ_SETTING_DIALOG_ONE_EYE) {
                AgentHelper.getInstance().logSimpleEvent("read_menu_eye_succ");
            } else if (this.scene == PayScene.READ_SETTING_DIALOG_ONE_AUTO) {
                AgentHelper.getInstance().logSimpleEvent("read_menu_auto_succ");
            } else if (this.scene == PayScene.READ_SETTING_DIALOG_TWO_BG) {
                AgentHelper.getInstance().logSimpleEvent("read_experience_bg_succ");
            } else if (this.scene == PayScene.READ_SETTING_TAB) {
                AgentHelper.getInstance().logSimpleEvent("read_more_left_succ");
            } else if (this.scene == PayScene.READ_SETTING_VOLUME) {
                AgentHelper.getInstance().logSimpleEvent("read_more_volume_succ");
            } else if (this.scene == PayScene.BATCH_DOWN) {
                AgentHelper.getInstance().logSimpleEvent("download_window_succ");
            } else if (this.scene == PayScene.LISTEN_BOOK) {
                AgentHelper.getInstance().logSimpleEvent("listen_window_succ");
            }
        }
        PayFlowCallback payFlowCallback = this.callback;
        if (payFlowCallback != null) {
            payFlowCallback.onCheckSuccess();
        }
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        PayFlowCallback payFlowCallback = this.callback;
        if (payFlowCallback != null) {
            payFlowCallback.onError();
        }
    }

    @Override
    public void onMessage(String msg) {
        // Only the reading pay page tracks a buy event, with amount 0 and the message passed
        // through.
        if (this.scene == PayScene.READ_PAY_PAGE) {
            AppHelper.utils.trackBuyEvent(this.context, 0L, null, msg);
        }
        PayFlowCallback payFlowCallback = this.callback;
        if (payFlowCallback != null) {
            payFlowCallback.onMessage();
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        // Unlike onError, a charge-failure toast is shown before forwarding.
        ToastUtils.showResource(R.string.Charge_failtxt);
        PayFlowCallback payFlowCallback = this.callback;
        if (payFlowCallback != null) {
            payFlowCallback.onFailure();
        }
    }

}
