/*
 * An empty BaseModule subclass; ListResultHandler, ListResultHandlerB and ListResultHandlerC
 * accept one in their constructors.
 */
package g.g.a.e.request;

import app.novel.core.BaseModule;

@SuppressWarnings({"unused"})
public class RequestBaseA extends BaseModule {
}
