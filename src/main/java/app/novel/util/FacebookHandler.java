/*
 * UserInfoListener for the Facebook channel, registered under FB; it declares no members.
 */
package app.novel.util;

public class FacebookHandler implements UserInfoListener {
}
