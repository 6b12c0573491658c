/*
 * Takes the product list from a query and starts a purchase for one product. When the config's
 * freepackage_vip_recom is set, the product with that item id is picked, falling back to the last
 * product. Otherwise the first product is taken. The pick is checked for a usable id and for
 * Google Play availability. Then an order is created, with a PayStartCallback wrapped in
 * OrderInfoCallback. An empty result, a null result or a failed query reaches the flow callback as
 * onProductError.
 */
package app.account.ui;

import android.text.TextUtils;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.wallet.view.data.entity.ProductItem;

import app.ui.PayFlowCallback;
import app.ui.base.BaseActivity;
import app.ui.callback.Callback2;
import app.util.AppHelper;
import app.util2.ToastUtils;
import app.wallet.pay.PayViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public class ProductQueryCallback implements Callback2 {

    public final BaseActivity context;
    public final PayFlowCallback callback;
    public final PayScene payScene;

    public ProductQueryCallback(BaseActivity activity, PayScene scene, PayFlowCallback callback2) {
        this.context = activity;
        this.payScene = scene;
        this.callback = callback2;
    }

    @Override
    public void onSuccess(Object result) {
        List list = (List) result;
        // With no activity, the result is dropped and no callback is made.
        if (this.context != null) {
            ProductItem opPiece = null;
            if (!AppHelper.isCollectionEmpty(list)) {
                String targetProductId = null;
                // A missing config or an empty recommendation leaves targetProductId null, which
                // selects the first product below.
                if (!(AppHelper.getSingleton().getConfigManager().getConfig() == null || TextUtils.isEmpty(AppHelper.getSingleton().getConfigManager().getConfig().freepackage_vip_recom))) {
                    targetProductId = AppHelper.getSingleton().getConfigManager().getConfig().freepackage_vip_recom;
                }
                if (targetProductId != null) {
                    int i = 0;
                    // Linear search that stops at the first matching id. If none matches, the last
                    // element is taken when i reaches size - 1. For example, ids [a, b, c] with
                    // target b picks b, and target z picks c.
                    while (true) {
                        if (i < list.size()) {
                            ProductItem p = (ProductItem) list.get(i);
                            if (p.getItem_id() != null && p.getItem_id().equals(targetProductId)) {
                                opPiece = p;
                                break;
                            } else if (opPiece == null && i == list.size() - 1) {
                                opPiece = (ProductItem) list.get(i);
                            }
                            i++;
                        } else {
                            break;
                        }
                    }
                } else {
                    // No configured target, so the first product is used.
                    opPiece = (ProductItem) list.get(0);
                }
            }
            if (opPiece != null) {
                BaseActivity activity = this.context;
                PayScene scene = this.payScene;
                PayFlowCallback payFlowCallback = this.callback;
                PayManager payManager = PayManager.INSTANCE;
                String productId = opPiece.getItem_id();
                PayCallback payCallback = new PayCallback(payFlowCallback, scene, activity);
                Intrinsics.checkNotNull(activity);
                // Ids that are null, empty or only whitespace fail here. Trimming first keeps "  "
                // from passing.
                if (TextUtils.isEmpty(productId != null ? StringsKt.trim(productId).toString() : null)) {
                    ToastUtils.showText("productId is null", 1);
                    payCallback.onProductError("productId is null");
                } else if (!payManager.isGooglePlayEnabled()) {
                    ToastUtils.showResource(R.string.google_txt_pay_install);
                    payCallback.onProductError(activity.getResources().getString(R.string.google_txt_pay_install));
                } else {
                    PayStartCallback purchaseTask = new PayStartCallback(payCallback, productId, activity, true);
                    // Creates the order for productId with zero amounts. OrderInfoCallback
                    // receives the result and holds the purchase task built above.
                    new PayViewModel().createOrder(new OrderInfoCallback(purchaseTask), null, productId, 0L, 0L, 0);
                }
                // Returning here means the onProductError below is reached only when nothing was
                // picked, that is, for an empty or null list.
                return;
            }
            PayFlowCallback payFlowCallback2 = this.callback;
            if (payFlowCallback2 != null) {
                payFlowCallback2.onProductError();
            }
        }
    }

    @Override
    public void onError(int code, String errorMsg) {
        // Query failures are reported as product errors; the code and message are dropped.
        PayFlowCallback payFlowCallback = this.callback;
        if (payFlowCallback != null) {
            payFlowCallback.onProductError();
        }
    }
}
