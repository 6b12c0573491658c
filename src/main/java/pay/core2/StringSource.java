/*
 * Empty generic marker interface; when PaySdk.langSource is non-null, the app language is
 * reported.
 */
package pay.core2;

public interface StringSource<T> {
}
