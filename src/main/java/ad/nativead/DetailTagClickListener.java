/*
 * Opens the book list filtered by one tag when a DetailTagLabel is clicked, and uses the label's
 * context to start that screen.
 */
package ad.nativead;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

public final class DetailTagClickListener implements View.OnClickListener {
    public final BookTagInfo tag;
    public final DetailTagLabel label;

    public DetailTagClickListener(BookTagInfo bookTagInfo, DetailTagLabel detailTagLabel) {
        this.tag = bookTagInfo;
        this.label = detailTagLabel;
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
