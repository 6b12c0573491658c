/*
 * Mutable holder for one token string, which is null until set.
 */
package billing.internal;

public final class TokenInfo {
    public String token;

}
