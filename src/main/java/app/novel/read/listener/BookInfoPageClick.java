/*
 * Click handler for the book-info page that sends the reader back by casting the holder's reader
 * to PageView and calling goBack; other reader types make the cast throw.
 */
package app.novel.read.listener;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.adapter.BookInfoHolder;

public class BookInfoPageClick implements View.OnClickListener {
    public final BookInfoHolder holder;

    public BookInfoPageClick(BookInfoHolder obj) {
        this.holder = obj;
    }

    @Override
    public void onClick(View view) {
        ((PageView) this.holder.readerContext.reader).goBack();
    }
}
