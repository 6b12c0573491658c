/*
 * UserInfoListener for the HTML5 channel, registered under H5; it declares no members.
 */
package app.novel.util;

public class Html5Handler implements UserInfoListener {
}
