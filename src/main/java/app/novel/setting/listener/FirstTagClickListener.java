/*
 * Opens the book list screen for the first entry of a row's combined tag list, using the adapter's
 * context. BookListAdapter attaches it only when the list has at least one tag, so index 0 exists.
 */
package app.novel.setting.listener;

import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import java.util.List;

public class FirstTagClickListener implements View.OnClickListener {
    public final BookListAdapter adapter;
    public final List<BookTagInfo> tags;
    public FirstTagClickListener(BookListAdapter adapter, List<BookTagInfo> tags) {
        this.adapter = adapter;
        this.tags = tags;
    }
    @Override
    public void onClick(View view) {
        BookListActivity.BookListLauncher.INSTANCE.startWithTagInfo(adapter.context, tags.get(0));
    }
}
