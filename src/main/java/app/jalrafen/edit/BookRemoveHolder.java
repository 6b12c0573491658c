/*
 * Holds a JalraFenListAdapter and one of its books as a JalraFenEditDialog item listener;
 * MoreMenuClickListener reads both fields to pass that book to the adapter's onMoreClicked.
 */
package app.jalrafen.edit;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import app.jalrafen.edit2.JalraFenEditDialog;

public final class BookRemoveHolder implements JalraFenEditDialog.OnItemClickListener {

    public final JalraFenListAdapter adapter;
    public final BookInfo bookInfo;

    public BookRemoveHolder(JalraFenListAdapter jalraFenListAdapter, BookInfo bookInfo) {
        this.adapter = jalraFenListAdapter;
        this.bookInfo = bookInfo;
    }

}
