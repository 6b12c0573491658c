/*
 * Opens PersonBookListActivity with the user's reading history taken from the person center
 * activity, titled with the my_home_history string.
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

public final class HistoryClickListener implements View.OnClickListener {
    public final PersonCenterActivity activity;
    public HistoryClickListener(PersonCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View it) {
        PersonCenterActivity context = activity;
        List<BookInfo> readerBooks = context.historyBooks;
        List<BookInfo> readBooks;
        if (readerBooks != null) {
            readBooks = new ArrayList<>();
            // Only books read up to chapter 5 or beyond are kept. Example: books last read at
            // chapters 3, 5 and 12 keep the latter two.
            for (BookInfo book : readerBooks) {
                if (book.last_read_chapter_number >= 5) {
                    readBooks.add(book);
                }
            }
        } else {
            readBooks = null;
        }
        // Takes at most the first 50 kept books, in history order, copied out of the subList view;
        // a null history gives an empty list.
        ArrayList<BookInfo> shownBooks = readBooks != null
                ? new ArrayList<>(readBooks.subList(0, Math.min(readBooks.size(), 50)))
                : new ArrayList<>();
        // Nothing opens when no book qualifies.
        if (!CollectionUtils.isEmpty(shownBooks)) {
            String historyString = context.getResources().getString(R.string.my_home_history);
            context.startActivity((new Intent(context, PersonBookListActivity.class)).putExtra("title", historyString).putParcelableArrayListExtra("extra_details_book", shownBooks));
        }
    }
}
