/*
 * Opens PersonBookListActivity with the person center's allWorks, titled with the my_home_mybook
 * string. It does nothing when that list is null or empty.
 */
package app.novel.setting.listener;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.PersonBookListActivity;
import com.cylerix.android.novel.setting.view.PersonCenterActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class MyBooksClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;
    public MyBooksClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View it) {
        PersonCenterActivity context = activity;
        List<BookInfo> books = context.allWorks;
        // Capped at the first 50 works: 80 works send 50, and 12 send all 12. The subList view is
        // copied into an ArrayList before it is put into the parcelable extra.
        List<BookInfo> firstBooks = books != null ? books.subList(0, Math.min(books.size(), 50)) : null;
        ArrayList<BookInfo> shownBooks = firstBooks != null ? new ArrayList<>(firstBooks) : new ArrayList<>();
        if (!CollectionUtils.isEmpty(shownBooks)) {
            String myBooks = context.getResources().getString(R.string.my_home_mybook);
            context.startActivity((new Intent(context, PersonBookListActivity.class)).putExtra("title", myBooks).putParcelableArrayListExtra("extra_details_book", shownBooks));
        }
    }
}
