/*
 * Mutable holder for one product ID and a list of product IDs.
 */
package billing.internal;

import java.util.List;

public class SkuParams {

    public String productId;

    public List<String> productIds;

}
