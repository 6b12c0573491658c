/*
 * Carries one mutable string value, which is null until assigned.
 */
package billing.internal;

public final class DataHolder {
    public String value;

}
