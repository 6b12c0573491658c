/*
 * Opens a book's details when an item in another user's book list is tapped. It passes the
 * activity's historyBooks and the tapped position to NovelDetailsActivity.openFromList, so the
 * position must index into historyBooks.
 */
package app.novel.setting.listener;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.setting.view.OtherUserCenterActivity;

public final class OtherUserBookOpenListener implements BookListAdapter.BookItemListener {
    public final OtherUserCenterActivity activity;

    @Override
    public final void onItemClick(int position) {
        OtherUserCenterActivity activity = this.activity;
        int DEFAULT_VALUE = OtherUserCenterActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        NovelDetailsActivity.openFromList(activity, activity.historyBooks, position);
    }

    public OtherUserBookOpenListener(OtherUserCenterActivity activity) {
        this.activity = activity;
    }
}
