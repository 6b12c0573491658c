/*
 * Declares no members beyond BaseModule; the request callbacks in this package take it in their
 * constructors.
 */
package app.novel.request;

import app.novel.core.BaseModule;

public class NovelModel extends BaseModule {

}
