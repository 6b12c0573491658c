/*
 * Adapts a Runnable to a ProductQueryListener. The step runs on the calling thread, only when the
 * query succeeded and a step was given. A failed query runs nothing and reports nothing.
 */
package pay.google.client;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import pay.task.ProductQuery;
import pay.task.ProductQueryListener;

/**
 * Runs the given step once the products were queried successfully.
 */
public final class SkuQueryCallback implements ProductQueryListener {
    public final Runnable runnable;

    public SkuQueryCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onQueryResult(ProductQuery query, boolean success, List<SkuDetails> skuDetails) {
        if (success && runnable != null) runnable.run();
    }
}
