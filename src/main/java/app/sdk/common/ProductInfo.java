package app.sdk.common;

/** Get app info. */
public class ProductInfo {
    /**
     * A plain holder. productName starts null and nothing here sets it.
     */
    public String productName;
}
