/*
 * Pairs a ProductQuery with its listener and the handler found in PayRegistry under the query's
 * payType. execute schedules a ConsumeTask on the Bolts UI thread executor when a handler exists
 * and only logs otherwise.
 */
package pay.task;

import pay.core2.PayLog;

import com.facebook.bolts.Task;

import app.util.StringHelper;

import pay.core.PayRegistry;

/**
 * description: 商品查询请求，由按 {@link ProductQuery} 的 payType 获取的 PayHandler 处理
 */
public final class PurchaseRequest {
    public final ProductQuery query;
    public final ProductQueryListener listener;
    public final PayHandler handler;

    public PurchaseRequest(Builder builder) {
        this.query = builder.query;
        this.listener = builder.listener;
        // Needs a non-null query, which Builder.build enforces; the lookup key here is payType,
        // not a company.
        this.handler = PayRegistry.instance.getHandler(this.query.payType);
    }

    public final void execute() {
        if (this.handler == null) {
            PayLog.logInfo(StringHelper.newBuilder("")
                    .append(this.query.payType)
                    .toString());
        } else {
            PayLog.logInfo("");
            // The ConsumeTask later passes this request to handler.withConsumeRequest on the UI
            // thread.
            Task.call(new ConsumeTask(this), Task.UI_THREAD_EXECUTOR);
        }
    }


    public static class Builder {
        public ProductQuery query;
        public ProductQueryListener listener;

        public PurchaseRequest build() {
            if (query == null) {
                throw new RuntimeException("");
            }
            return new PurchaseRequest(this);
        }
    }
}
