/*
 * Opens the comment details screen for a reply item and marks the reply as read.
 */
package app.inbox;

import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.CommentDetailsActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.InboxReplyInfo;

public class InboxReplyItemClickListener implements View.OnClickListener {
    public final InboxReplyInfo reply;
    public final InboxReplyAdapter adapter;

    public InboxReplyItemClickListener(InboxReplyAdapter adapter, InboxReplyInfo mAppMsg) {
        this.adapter = adapter;
        this.reply = mAppMsg;
    }

    @Override
    public void onClick(View view) {
        // A minimal BookInfo is built with only the book id and author user id copied from the
        // reply.
        BookInfo book = new BookInfo();
        book.book_id = reply.book_id;
        long authorUserId = book.author_user_id = reply.author_user_id;
        CommentDetailsActivity.launch(adapter.context, reply.book_comment, book, authorUserId);
        // The adapter is refreshed only on the first click, when the read flag actually changes.
        if (!reply.isRead) {
            reply.isRead = true;
            adapter.notifyDataSetChanged();
        }
    }
}
