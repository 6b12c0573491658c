/*
 * Click handler for the book-intro page that returns the reader to the previous page; it assumes
 * the holder's reader is a PageView, otherwise the cast throws.
 */
package app.novel.read.listener;

import android.view.View;

import com.cylerix.android.novel.read.view.PageView;
import com.cylerix.android.novel.read.view.adapter.BookIntroHolder;

public class BookIntroPageClick implements View.OnClickListener {
    public final BookIntroHolder holder;

    public BookIntroPageClick(BookIntroHolder obj) {
        this.holder = obj;
    }

    @Override
    public void onClick(View view) {
        ((PageView) this.holder.readerContext.reader).goBack();
    }
}
