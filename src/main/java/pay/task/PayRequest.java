/*
 * Bundles a PayOrder with its listener, activity, product key, tag and payload, and fixes the
 * PayHandler at construction by looking up the order's company in PayRegistry.
 */
package pay.task;

import android.app.Activity;

import pay.core.PayRegistry;

/**
 * description: 支付请求，handler 按订单的 company 从 {@link PayRegistry} 获取
 */
public final class PayRequest {
    public final PayOrder order;
    public PayListener listener;
    public Activity activity;
    public final String productKey;
    public final String tag;
    public String payload;
    public final PayHandler handler;

    public PayRequest(Builder builder) {
        this.order = builder.order;
        this.listener = builder.listener;
        this.activity = builder.activity;
        this.productKey = builder.productKey;
        this.tag = builder.tag;
        this.payload = builder.payload;
        String company = null;
        // A null order gives a null company, which getHandler turns into a null handler rather
        // than an exception.
        if (this.order != null) {
            company = this.order.company;
        }
        // The handler is resolved once, so handlers registered after this request is built are not
        // seen by it.
        this.handler = PayRegistry.instance.getHandler(company);
    }

    public static class Builder {
        public PayOrder order;
        public PayListener listener;
        public Activity activity;
        public String productKey;
        public String tag;
        public String payload;
    }
}
