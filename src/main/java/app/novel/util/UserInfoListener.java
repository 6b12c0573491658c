/*
 * Declares no methods; UserInfoCallback implements it.
 */
package app.novel.util;

public interface UserInfoListener {
}
