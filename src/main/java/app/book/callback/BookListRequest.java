/*
 * A BaseModule subclass whose only constructor calls the parent's no-argument constructor.
 */
package app.book.callback;

import app.novel.core.BaseModule;

public class BookListRequest extends BaseModule {
    public BookListRequest() {
        super();
    }
}
