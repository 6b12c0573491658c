/*
 * An empty BaseModule subclass; ArrayListResultHandler accepts one in its constructor.
 */
package g.g.a.e.request;

import app.novel.core.BaseModule;

@SuppressWarnings({"unused"})
public class RequestBaseB extends BaseModule {
}
