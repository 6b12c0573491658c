/*
 * Opens PersonBookListActivity with another user's books when clicked. At most the first 50
 * entries of activity.books are copied into an ArrayList. That list is passed as the
 * "extra_details_book" parcelable list, together with the "my books" title. With no books, nothing
 * opens.
 */
package app.novel.setting.listener;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;
import com.cylerix.android.novel.setting.view.PersonBookListActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class ViewAllBooksClickListener implements View.OnClickListener {
    public final OtherUserCenterActivity activity;

    @Override
    public final void onClick(View view) {
        OtherUserCenterActivity activity = this.activity;
        int DEFAULT_VALUE = OtherUserCenterActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        List<BookInfo> books = activity.books;
        List list = null;
        if (books != null) {
            // Caps what is sent: 120 books sends indices 0 to 49, and 12 books sends all 12.
            list = books.subList(0, Math.min(books.size(), 50));
        }
        // The subList view is copied into its own ArrayList, the type that
        // putParcelableArrayListExtra accepts.
        ArrayList books2 = new ArrayList(list);
        // An empty list leaves the user on the current screen.
        if (!CollectionUtils.isEmpty(books2)) {
            String title = activity.getResources().getString(R.string.my_home_mybook);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "context");
            activity.startActivity(new Intent(activity, PersonBookListActivity.class).putExtra("title", title).putParcelableArrayListExtra("extra_details_book", books2));
        }
    }

    public ViewAllBooksClickListener(OtherUserCenterActivity activity) {
        this.activity = activity;
    }
}
