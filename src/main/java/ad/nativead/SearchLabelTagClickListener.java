/*
 * Opens the book list filtered by one tag when a SearchLabelView is clicked. The launch uses the
 * label's context, not the clicked view's.
 */
package ad.nativead;

import android.content.Context;
import android.view.View;

import com.cylerix.android.novel.book.booklist.view.BookListActivity;
import com.cylerix.android.novel.common.view.SearchLabelView;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;

public final class SearchLabelTagClickListener implements View.OnClickListener {
    public final BookTagInfo tag;
    public final SearchLabelView label;

    public SearchLabelTagClickListener(BookTagInfo bookTagInfo, SearchLabelView searchLabelView) {
        this.tag = bookTagInfo;
        this.label = searchLabelView;
    }

    @Override
    public final void onClick(View view) {
        BookTagInfo tag = this.tag;
        // If the tag is null, the click does nothing and no screen is started.
        if (tag != null) {
            Context context = this.label.getContext();
            BookListActivity.BookListLauncher.startWithTagInfo(context, tag);
        }
    }
}
