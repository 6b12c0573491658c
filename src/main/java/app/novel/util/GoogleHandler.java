/*
 * UserInfoListener for the Google channel, registered under GG; it declares no members.
 */
package app.novel.util;

public class GoogleHandler implements UserInfoListener {
}
