/*
 * Opens BookListActivity for a book's category when the view is clicked. The category id comes
 * from the book, while the name comes from the constructor argument.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
  @Override public final void onClick(View view) {
    Context context = this.activity;
    BookInfo bookInfo = this.book;
    String str = this.categoryName;
    int i = SecondRecommendActivity.DEFAULT_INDEX;
    // These checks throw if the activity, book or category name is null, so nothing is launched in
    // that case.
    Intrinsics.checkNotNullParameter(context, "this$0");
    Intrinsics.checkNotNullParameter(bookInfo, "$bookInfo");
    int i2 = bookInfo.category_id;
    Intrinsics.checkNotNull(str);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(str, "categoryName");
    Intent intent = new Intent(context, BookListActivity.class);
    // The intent flags are replaced by this single value before the category extras are added.
    intent.setFlags(268435456);
    intent.putExtra("categoryId", i2);
    intent.putExtra("categoryName", str);
    context.startActivity(intent);
  }

  public final SecondRecommendActivity activity;

  public final BookInfo book;

  public final String categoryName;

  public CategoryClickListener(SecondRecommendActivity secondRecommendActivity, BookInfo bookInfo, String str) {
    this.activity = secondRecommendActivity;
    this.book = bookInfo;
    this.categoryName = str;
  }
}
