/*
 * Opens the book list screen for the category of the book shown in a TransitionActivity when a
 * view is clicked. The activity, book and category label are fixed at construction, and each click
 * builds a fresh intent from them.
 */
package app.read.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.read.view.TransitionActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

public final class BookCategoryClickListener implements View.OnClickListener {
    public final TransitionActivity activity;
    public final BookInfo bookInfo;
    public final String categoryName;

    public BookCategoryClickListener(TransitionActivity transitionActivity, BookInfo bookInfo, String str) {
        this.activity = transitionActivity;
        this.bookInfo = bookInfo;
        this.categoryName = str;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        // The id is read from the book on each click, so a later change to category_id on the same
        // BookInfo object is picked up, while the label stays as passed in.
        int categoryId = this.bookInfo.category_id;
        Intent intent = new Intent(context, BookListActivity.class);
        intent.setFlags(268435456);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", this.categoryName);
        context.startActivity(intent);
    }
}
