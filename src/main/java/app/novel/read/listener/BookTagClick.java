/*
 * Opens the book list screen for one tag of the current book: the tag at the stored index is read
 * from the book info at click time, serialized to JSON with the shared Gson instance and passed as
 * the "tagInfo" extra.
 */
package app.novel.read.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.read.view.adapter.BookInfoHolder;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

import app.util2.GsonHolder;

public class BookTagClick implements View.OnClickListener {
    public final BookInfoHolder holder;
    /**
     * Position in the book's tag list, fixed when the listener is built and looked up only when
     * clicked.
     */
    public final int index;

    public BookTagClick(BookInfoHolder obj, int i) {
        this.holder = obj;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        BookTagInfo bookTagInfo = (BookTagInfo) this.holder.readerContext.reader.getBookInfoBean().getBookTagInfoList().get(this.index);
        int i = BookListActivity.DEFAULT_VALUE;
        Intent intent = new Intent(context, BookListActivity.class);
        String toJson = GsonHolder.gson.toJson(bookTagInfo);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the activity start from a context
        // that may not be an Activity.
        intent.setFlags(268435456);
        intent.putExtra("tagInfo", toJson);
        context.startActivity(intent);
    }
}
