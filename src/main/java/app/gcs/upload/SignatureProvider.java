/*
 * A marker type with no methods; only whether one is set matters.
 */
package app.gcs.upload;

public interface SignatureProvider {
}
