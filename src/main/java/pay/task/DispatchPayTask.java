/*
 * Callable that passes its PayRequest to the handler resolved from the order's company, through
 * withRequest, and returns null.
 */
package pay.task;

import java.util.concurrent.Callable;

/**
 * title: 支付，各个支付方式要实现自己的 PayHandler
 */
public final class DispatchPayTask implements Callable {
    public final PayRequest request;

    public DispatchPayTask(PayRequest request) {
        this.request = request;
    }

    @Override
    public final Object call() {
        PayRequest request = this.request;
        request.handler.withRequest(request);
        return null;
    }
}
