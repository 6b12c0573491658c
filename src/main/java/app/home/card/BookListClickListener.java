/*
 * Click handler that opens the book list screen for the category of a book shown in a
 * SimilarBookCardView. It passes the category id read from the book and the category name given at
 * construction. The card view only supplies the Context for the launch.
 */
package app.home.card;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

public final class BookListClickListener implements View.OnClickListener {

    public final SimilarBookCardView owner;
    public final BookInfo bookInfo;
    public final String categoryName;

    @Override
    public final void onClick(View view) {
        SimilarBookCardView cardView = this.owner;
        BookInfo bookInfo = this.bookInfo;
        String categoryName = this.categoryName;
        Context context = cardView.getContext();
        // The category id is read from the book when the click happens, not when the listener is
        // built.
        int category_id = bookInfo.category_id;
        BookListActivity.BookListLauncher.startWithCategory(context, category_id, categoryName);
    }

    public BookListClickListener(SimilarBookCardView owner, BookInfo bookInfo, String categoryName) {
        this.owner = owner;
        this.bookInfo = bookInfo;
        this.categoryName = categoryName;
    }
}
