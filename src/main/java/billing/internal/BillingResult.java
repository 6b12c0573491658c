/*
 * Holds a response code and a debug message as plain mutable fields.
 */
package billing.internal;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;
}
