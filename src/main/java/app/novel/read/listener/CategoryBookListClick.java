/*
 * Opens the book list screen for the current book's category, passing the category id read from
 * the reader's book info at click time and the name captured when the listener was built.
 */
package app.novel.read.listener;

import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.read.view.adapter.BookInfoHolder;

public class CategoryBookListClick implements View.OnClickListener {
    public final BookInfoHolder holder;
    public final String categoryName;

    public CategoryBookListClick(BookInfoHolder obj, String str) {
        this.holder = obj;
        this.categoryName = str;
    }

    @Override
    public void onClick(View view) {
        BookListActivity.Companion.start(view.getContext(), this.holder.readerContext.reader.getBookInfoBean().categoryId, this.categoryName);
    }
}
