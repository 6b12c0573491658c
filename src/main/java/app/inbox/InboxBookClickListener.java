/*
 * Click handler for an inbox message row that starts the book details activity from the row view's
 * context. Which extras it adds depends on the message's is_specified value.
 */
package app.inbox;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;
import com.cylerix.android.novelcore.book.entity.BookInfo;

import org.json.JSONObject;

public final class InboxBookClickListener implements View.OnClickListener {
    public final InboxMsg msg;
    public final InboxAdapter.MessageHolder holder;
    public final BookInfo book;

    public InboxBookClickListener(InboxMsg msg, InboxAdapter.MessageHolder holder, BookInfo book) {
        this.msg = msg;
        this.holder = holder;
        this.book = book;
    }

    @Override
    public final void onClick(View it) {
        InboxMsg msg = this.msg;
        InboxAdapter.MessageHolder holder = this.holder;
        BookInfo book = this.book;
        Integer specified = msg.is_specified();
        String retainLogsId;
        // Type 3 messages open the book with the retain log id from the welfare body
        if (specified != null && specified.intValue() == 3) {
            // getString throws when the key is absent, and a malformed body makes the JSONObject
            // constructor throw; both fall back to an empty id, so the screen still opens.
            try {
                if (msg.getWelfare_msg_body() != null) {
                    retainLogsId = (new JSONObject(msg.getWelfare_msg_body())).getString("retainLogsId");
                } else {
                    retainLogsId = "";
                }
            } catch (Exception e) {
                retainLogsId = "";
            }

            // from_type is sent as 2 only on this branch.
            holder.itemView.getContext()
                    .startActivity((new Intent(holder.itemView.getContext(), NovelDetailsActivity.class))
                    .putExtra("book_id", book.book_id)
                    .putExtra("from_type", 2)
                    .putExtra("retainLogsId", retainLogsId)
            );
        } else {
            // A null is_specified, or any value other than 3, opens the book with book_id alone.
            holder.itemView.getContext()
                    .startActivity((new Intent(holder.itemView.getContext(), NovelDetailsActivity.class)).putExtra("book_id", book.book_id));
        }
    }
}
