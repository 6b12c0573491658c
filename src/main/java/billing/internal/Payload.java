/*
 * Wraps one final string value, fixed at construction.
 */
package billing.internal;

public final class Payload {

    public final String value;

    public Payload(String value, String errorMessage) {
        this.value = value;
    }

}
