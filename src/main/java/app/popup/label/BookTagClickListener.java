/*
 * Click listener that opens the book list for one tag through BookListActivity.BookListLauncher,
 * using the context of the TagAdapter it was built with.
 */
package app.popup.label;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

public final class BookTagClickListener implements View.OnClickListener {
    public final TagAdapter owner;
    public final BookTagInfo tagInfo;

    @Override
    public final void onClick(View view) {
        TagAdapter owner = this.owner;
        BookTagInfo tagInfo = this.tagInfo;
        Context context = owner.context;
        // A null adapter context throws NullPointerException at click time instead of starting the
        // activity.
        if(context == null) {
            throw new NullPointerException();
        }

        BookListActivity.BookListLauncher.startWithTagInfo(context, tagInfo);
    }

    public BookTagClickListener(TagAdapter owner, BookTagInfo tagInfo) {
        this.owner = owner;
        this.tagInfo = tagInfo;
    }
}
