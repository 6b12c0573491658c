package billing.internal;

/**
 * Response codes of the billing service used by these tasks.
 */
public final class BillingResponse {
    /** The request timed out before the service answered. */
    public static final int TIMED_OUT = -3;
}
