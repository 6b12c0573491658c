/*
 * Callable that passes its PurchaseRequest to that request's own handler via withConsumeRequest;
 * PurchaseRequest.execute schedules it on the UI thread executor.
 */
package pay.task;

import java.util.concurrent.Callable;

/**
 * 把 PurchaseRequest 交给对应的 PayHandler 处理
 */
public final class ConsumeTask implements Callable {
    public final PurchaseRequest request;

    public ConsumeTask(PurchaseRequest request) {
        this.request = request;
    }

    @Override
    public final Object call() {
        PurchaseRequest request = this.request;
        request.handler.withConsumeRequest(request);
        return null;
    }
}
