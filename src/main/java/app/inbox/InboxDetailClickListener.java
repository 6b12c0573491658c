/*
 * Handles a click on a gallery entry in the inbox. It logs analytics, reports the click for the
 * holder's message and opens the book details screen for the stored book id. The context comes
 * from the view held in a shared Ref. The retainLogsId extra is read from the holder's welfare
 * body only when specifiedType is 3.
 */
package app.inbox;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg;

import org.json.JSONObject;

import app.analytics.AgentHelper;
import app.analytics.event.AppMessageEvent;
import kotlin.jvm.internal.Ref;

public final class InboxDetailClickListener implements View.OnClickListener {
    public final InboxAdapter.GalleryAdapter holder;
    public final Ref.ObjectRef view;
    public final long bookId;

    public InboxDetailClickListener(InboxAdapter.GalleryAdapter holder, Ref.ObjectRef view, long bookId) {
        this.holder = holder;
        this.view = view;
        this.bookId = bookId;
    }

    @Override
    public final void onClick(View it) {
        InboxAdapter.GalleryAdapter holder = this.holder;
        Ref.ObjectRef view = this.view;
        long bookId = this.bookId;
        // This extra event is logged only when the holder is marked isOldInbox.
        if (holder.isOldInbox) {
            AgentHelper.getInstance().logSimpleEvent("inbox_old_click");
        }

        InboxMsg message = holder.message;
        // With no message, the report gets id 0 and the push type text "null", because
        // String.valueOf turns a null object into that string.
        long messageId = message != null ? message.getId() : 0L;
        InboxMsg currentMessage = holder.message;
        AppMessageEvent.reportAppMessage(messageId, String.valueOf(currentMessage != null ? currentMessage.getPush_type() : null), "click");
        if (holder.specifiedType == 3) {
            String retainLogsId;
            // A missing key or malformed JSON falls back to an empty retainLogsId, so the screen
            // still opens.
            try {
                if (holder.welfareBody != null) {
                    retainLogsId = (new JSONObject(holder.welfareBody)).getString("retainLogsId");
                } else {
                    retainLogsId = "";
                }
            } catch (Exception e) {
                retainLogsId = "";
            }

            ((View) view.element).getContext()
                    .startActivity((new Intent(((View) view.element).getContext(), NovelDetailsActivity.class))
                            .putExtra("book_id", bookId)
                            .putExtra("from_type", 2)
                            .putExtra("retainLogsId", retainLogsId));
        } else {
            ((View) view.element).getContext()
                    .startActivity((new Intent(((View) view.element).getContext(), NovelDetailsActivity.class))
                    .putExtra("book_id", bookId));
        }
    }
}
