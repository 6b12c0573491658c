/*
 * Click handler for the book area of an inbox reply row; it opens the details screen for the
 * reply's book.
 */
package app.inbox;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novelcore.book.entity.InboxReplyInfo;

public class BookOpenListener implements View.OnClickListener {

    /**
     * Kept only so its context can start the details screen.
     */
    public final InboxReplyAdapter adapter;

    public final InboxReplyInfo info;

    public BookOpenListener(InboxReplyAdapter adapter, InboxReplyInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // 跳转书籍详情页面
        NovelDetailsActivity.openById(adapter.context, info.book_id);
    }
}
