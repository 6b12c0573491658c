/*
 * An empty BaseModule subclass that LocalPushCallback requires as a non-null helper.
 */
package g.g.a.e.notification;

import app.novel.core.BaseModule;

@SuppressWarnings({"unused"})
public class LocalPushBase extends BaseModule {
}
