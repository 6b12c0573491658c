/*
 * Callback reporting whether a ProductQuery succeeded, with the SkuDetails returned for it.
 */
package pay.task;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * title: 查询请求的回调
 */
public interface ProductQueryListener {
    void onQueryResult(ProductQuery query, boolean success, List<SkuDetails> skuDetails);
}
