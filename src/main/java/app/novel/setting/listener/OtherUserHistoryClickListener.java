/*
 * Opens the full reading-history list from another user's profile. On click it reads the
 * activity's historyBooks, which OtherUserHistoryObserver fills, and keeps books whose last read
 * chapter is at least 5. It then caps the result and starts PersonBookListActivity with a
 * localized title and the books as a parcelable list extra. Nothing is started when the filtered
 * list is empty.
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

public final class OtherUserHistoryClickListener implements View.OnClickListener {

    public final OtherUserCenterActivity activity;

    public OtherUserHistoryClickListener(OtherUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OtherUserCenterActivity activity = this.activity;
        Iterable historyBooks = activity.historyBooks;
        ArrayList readBooks;
        if (historyBooks != null) {
            readBooks = new ArrayList<>();
            for (Object book : historyBooks) {
                // Example: books last read at chapters 3, 5 and 9 keep the second and third.
                if (((BookInfo) book).last_read_chapter_number >= 5) {
                    readBooks.add(book);
                }
            }
        } else {
            readBooks = null;
        }
        // The full history list is capped at 50 entries
        List limitedBooks = readBooks.subList(0, Math.min(readBooks.size(), 50));
        // Copies the sublist view into its own ArrayList, the type putParcelableArrayListExtra
        // takes.
        ArrayList books = new ArrayList<>(limitedBooks);
        if (!CollectionUtils.isEmpty(books)) {
            String title = activity.getResources().getString(R.string.my_home_history);
            activity.startActivity(new Intent(activity, PersonBookListActivity.class).putExtra("title", title)
                    .putParcelableArrayListExtra("extra_details_book", books));
        }
    }
}
