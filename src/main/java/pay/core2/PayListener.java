/*
 * Empty marker interface with no methods; PaySdk holds one as its listener.
 */
package pay.core2;

public interface PayListener {
}
