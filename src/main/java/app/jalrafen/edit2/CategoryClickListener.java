/*
 * On click, opens the book list screen for the held book's category. The owning similar-books
 * activity starts it, with the category id and the given category name passed as extras.
 */
package app.jalrafen.edit2;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.book.jalrafen.view.BookSimilarActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
    public final BookInfo bookInfo;
    public final String categoryName;
    public final BookSimilarActivity owner;

    @Override
    public final void onClick(View view) {
        BookSimilarActivity bookSimilarActivity = this.owner;
        BookInfo bookInfo = this.bookInfo;
        String str = this.categoryName;
        int i = BookSimilarActivity.initialValue;
        Intrinsics.checkNotNullParameter(bookSimilarActivity, "this$0");
        Intrinsics.checkNotNullParameter(bookInfo, "$bookInfo");
        int categoryId = bookInfo.category_id;
        // A null category name throws NullPointerException here, so no intent is built or started.
        Intrinsics.checkNotNull(str);
        Intrinsics.checkNotNullParameter(bookSimilarActivity, "context");
        Intrinsics.checkNotNullParameter(str, "categoryName");
        Intent intent = new Intent(bookSimilarActivity, BookListActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the list screen is started in a new task.
        intent.setFlags(268435456);
        // The id is read from the book at click time, while the name was fixed when the listener
        // was created.
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", str);
        bookSimilarActivity.startActivity(intent);
    }

    public CategoryClickListener(BookSimilarActivity bookSimilarActivity, BookInfo bookInfo, String str) {
        this.owner = bookSimilarActivity;
        this.bookInfo = bookInfo;
        this.categoryName = str;
    }
}
