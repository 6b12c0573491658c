/*
 * Opens the book list filtered by one tag when a ThreeStyleTagLabel is clicked, and starts that
 * screen from the label's context.
 */
package ad.nativead;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

public final class ThreeStyleTagClickListener implements View.OnClickListener {
    public final BookTagInfo tag;
    public final ThreeStyleTagLabel label;

    public ThreeStyleTagClickListener(BookTagInfo bookTagInfo, ThreeStyleTagLabel threeStyleTagLabel) {
        this.tag = bookTagInfo;
        this.label = threeStyleTagLabel;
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
