/*
 * Opens the book list filtered by one tag when a NewStyleTagLabel is clicked, and starts that
 * screen from the label's context.
 */
package ad.nativead;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

public final class NewStyleTagClickListener implements View.OnClickListener {
    public final BookTagInfo tag;
    public final NewStyleTagLabel label;

    public NewStyleTagClickListener(BookTagInfo bookTagInfo, NewStyleTagLabel newStyleTagLabel) {
        this.tag = bookTagInfo;
        this.label = newStyleTagLabel;
    }

    @Override
    public final void onClick(View view) {
        BookTagInfo tag = this.tag;
        // If the tag is null, the click does nothing.
        if (tag != null) {
            Context context = this.label.getContext();
            BookListActivity.BookListLauncher.startWithTagInfo(context, tag);
        }
    }
}
