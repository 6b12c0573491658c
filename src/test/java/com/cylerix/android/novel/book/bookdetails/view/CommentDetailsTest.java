package com.cylerix.android.novel.book.bookdetails.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.gson.JsonObject;
import java.util.Collection;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** One comment with its replies: tap a comment, reply to it and to the reply, like a reply; closing hands the new reply count back to the list. */
@RunWith(RobolectricTestRunner.class)
public class CommentDetailsTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    /** The i-th reply row on screen, or null. */
    static View row(CommentDetailsActivity d, int i) {
        ViewGroup list = d.findViewById(R.id.rv_comment);
        for (int c = 0; c < list.getChildCount(); c++) {
            if (list.getChildAt(c).findViewById(R.id.tv_content) != null && i-- == 0) return list.getChildAt(c);
        }
        return null;
    }

    static String reply(CommentDetailsActivity d, int i) {
        View r = row(d, i);
        return r == null ? "" : ((TextView) r.findViewById(R.id.tv_content)).getText().toString();
    }

    static void send(CommentDetailsActivity d, String text) {
        d.getCommentDetailsModel().getReplyDialog().inputField.setText(text);
        TestHost.tap(d.getCommentDetailsModel().getReplyDialog().findViewById(R.id.iv_confirm));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void repliesAndLikes() throws Exception {
        CommentNewActivity list = comments(101, 9001L);
        CommentDetailsActivity d = details(list);
        assertEquals(list.firstLevelBeans.get(0).content, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());

        // Reply to the comment (its row), then to that reply (the reply's row).
        TestHost.tap(d.findViewById(R.id.rl_group));
        send(d, "Same here, chapter one again.");
        until(() -> reply(d, 0).equals("Same here, chapter one again."), "reply not listed: " + reply(d, 0));
        assertEquals("1", ((TextView) d.findViewById(R.id.tv_reply_comment)).getText().toString());
        TestHost.tap(row(d, 0).findViewById(R.id.rl_group));
        send(d, "Twice!");
        until(() -> reply(d, 1).endsWith(" :Twice!"), "reply to reply not shown: " + reply(d, 1));
        Collection<JsonObject> replies = (Collection<JsonObject>) CommentsTest.store("replies");
        assertEquals(d.replies.get(0).reply_id, replies.stream().filter(x -> x.get("content").getAsString().equals("Twice!")).findFirst().get().get("reply_reply_id").getAsString());

        // Like the first reply, then unlike it.
        Collection<?> likes = CommentsTest.store("likes");
        View first = row(d, 0);
        TestHost.tap(first.findViewById(R.id.ll_like));
        until(() -> "1".equals(((TextView) first.findViewById(R.id.tv_give_comment)).getText().toString()), "like not shown");
        assertEquals(1, likes.size());
        TestHost.tap(first.findViewById(R.id.ll_like));
        until(() -> likes.isEmpty() && d.replies.get(0).is_like == 0, "like not removed");

        // Closing the screen hands the updated comment back to the list.
        TestHost.tap(d.findViewById(R.id.iv_comment_detail));
        until(() -> "2".equals(((TextView) list.findViewById(R.id.rv_comment).findViewById(R.id.tv_reply_comment)).getText().toString()), "count not handed back");
    }

    /** A reply to a reply whose writer has no reply in the list still shows its own text. */
    @Test
    @SuppressWarnings("unchecked")
    public void replyToAReplyNotListed() throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("reply_id", "7001");
        r.addProperty("comment_id", "4");
        r.addProperty("book_id", 104L);
        r.addProperty("user_id", 9001L);
        r.addProperty("reply_user_id", 9003L);
        r.addProperty("reply_reply_id", "7000");
        r.addProperty("content", "Agreed about the ending.");
        r.addProperty("create_time", 1700400000000L);
        r.addProperty("is_author", 0);
        ((Collection<JsonObject>) CommentsTest.store("replies")).add(r);
        CommentDetailsActivity d = details(comments(104, 9002L));
        until(() -> row(d, 0) != null, "reply not listed");
        until(() -> reply(d, 0).equals("Agreed about the ending."), "reply text not shown: " + reply(d, 0));
    }

    /** The book's comment list, as its comments entry opens it. */
    static CommentNewActivity comments(long bookId, long userId) {
        BookInfo book = new BookInfo();
        book.book_id = bookId;
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CommentNewActivity.Starter.start(host, book, userId, "", "");
        return Robolectric.buildActivity(CommentNewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** A finger on the list's first comment opens its details. */
    static CommentDetailsActivity details(CommentNewActivity list) throws Exception {
        View[] row = {null};
        until(() -> (row[0] = list.findViewById(R.id.rv_comment).findViewById(R.id.rl_group)) != null, "no comment");
        TestHost.tap(row[0]);
        return Robolectric.buildActivity(CommentDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }
}
