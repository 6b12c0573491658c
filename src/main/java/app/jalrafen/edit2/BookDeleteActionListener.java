/*
 * Runs when the user confirms a confirm dialog. It sends the held book's id to the book API's
 * shelf operation with code 3 and passes the result to a BookDeleteCallback built from the same
 * fragment and book.
 */
package app.jalrafen.edit2;

import com.cylerix.android.novelcore.book.entity.BookInfo;

import java.util.ArrayList;

import app.dialog.ConfirmDialog;
import app.util.AppHelper;
import kotlin.jvm.internal.Intrinsics;

public final class BookDeleteActionListener implements ConfirmDialog.LoginActionCallback {
    public final BookInfo bookInfo;
    public final JalraFenFragment owner;

    @Override
    public final void onConfirm() {
        BookInfo bookInfo = this.bookInfo;
        JalraFenFragment jalraFenFragment = this.owner;
        Intrinsics.checkNotNullParameter(bookInfo, "$bookInfo");
        Intrinsics.checkNotNullParameter(jalraFenFragment, "this$0");
        // The shelf operation takes a list of ids, so the single book is wrapped in a one-element
        // list.
        ArrayList<Long> arrayList = new ArrayList<>();
        arrayList.add(Long.valueOf(bookInfo.book_id));
        AppHelper.getSingleton().getBookApi().operateShelf(3, arrayList, new BookDeleteCallback(jalraFenFragment, bookInfo));
    }

    public BookDeleteActionListener(BookInfo bookInfo, JalraFenFragment jalraFenFragment) {
        this.bookInfo = bookInfo;
        this.owner = jalraFenFragment;
    }
}
