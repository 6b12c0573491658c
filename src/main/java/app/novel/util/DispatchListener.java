/*
 * Declares no methods; WebBridge keeps a pending login answer under this type.
 */
package app.novel.util;

public interface DispatchListener {
}
