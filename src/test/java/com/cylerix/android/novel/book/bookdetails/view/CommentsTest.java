/*
 * Drives a book's comment list and its input dialog, then checks both the screen and the server's
 * stored comments and likes. The store helper reads the server Store's private collections by
 * reflection, so the test can assert what the server actually holds. The first test writes a
 * comment through the app's refusal paths before a valid rated send. It then likes and unlikes the
 * top comment. The second test sends two like taps before any answer and checks that the screen
 * ends up matching the server. It clears the likes afterwards so later tests start with none.
 */
package com.cylerix.android.novel.book.bookdetails.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.content.Intent;
import android.widget.TextView;
import app.novel.book.comment.CommentInputDialog;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.Collection;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** A book's comments: the seed comment listed, empty or unrated text refused, a new rated comment on top and on the server, a like toggled. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    /**
     * Returns the field's own collection object, not a snapshot, so repeated checks see the
     * server's later changes.
     */
    static Collection<?> store(String name) throws Exception {
        Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField(name);
        f.setAccessible(true);
        return (Collection<?>) f.get(TestHost.start().store);
    }

    /**
     * The first tv_content under the list is the top comment. It gives "" when no row is bound
     * yet, so failure messages can still print it.
     */
    static String firstText(CommentNewActivity a) {
        TextView t = a.findViewById(R.id.rv_comment).findViewById(R.id.tv_content);
        return t == null ? "" : t.getText().toString();
    }

    @Test
    public void listWriteAndLike() throws Exception {
        // Comments are sent under the guest session, so a token and a user id must both exist
        // before the screen opens.
        until(() -> UserInfoHelper.INSTANCE.hasToken() && UserInfoHelper.INSTANCE.getUserId() > 0, "no guest session");
        BookInfo book = new BookInfo();
        book.book_id = 101;
        book.book_name = "The Lighthouse Ledger";
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CommentNewActivity.Starter.start(host, book, 9001L, "", "");
        Intent intent = shadowOf(host).getNextStartedActivity();
        CommentNewActivity a = Robolectric.buildActivity(CommentNewActivity.class, intent).setup().get();
        until(() -> firstText(a).startsWith("Read it in one night"), "seed comment not listed: " + firstText(a));

        // Write: the bar opens the input dialog; 4 stars and a text, then send.
        TestHost.tap(a.findViewById(R.id.rl_comment));
        CommentInputDialog d = a.commentViewModel.getReplyDialog();
        // The sheet's parent must be opaque, or the screen behind would show through.
        assertTrue("the screen behind shows through the sheet", TestHost.opaque((android.view.View) d.findViewById(R.id.rl_inputdlg_view).getParent()));
        int[] at = new int[2];
        d.findViewById(android.R.id.content).getLocationInWindow(at);
        // The content view must start at y 0 in the window; a positive offset would mean a title
        // strip above the sheet.
        assertEquals("a title strip above the sheet", 0, at[1]);
        android.graphics.Rect counter = new android.graphics.Rect(), input = new android.graphics.Rect();
        // getGlobalVisibleRect is false for a view with no visible part, so both the counter and
        // the input must be on screen before the overlap check.
        assertTrue(d.hintText.getGlobalVisibleRect(counter) && d.inputField.getGlobalVisibleRect(input));
        assertFalse("counter over the input", android.graphics.Rect.intersects(counter, input));
        // The code's own answers: an empty (or too short) comment, then a comment with no stars.
        TestHost.tap(d.findViewById(R.id.iv_confirm));
        String empty = a.getString(R.string.reviews_toast_seriously), noStars = a.getString(R.string.reviews_toast_score);
        until(() -> empty.equals(ShadowToast.getTextOfLatestToast()), "no empty-comment message");
        d.inputField.setText("A lighthouse worth the climb.");
        TestHost.tap(d.findViewById(R.id.iv_confirm));
        until(() -> noStars.equals(ShadowToast.getTextOfLatestToast()), "no missing-score message");
        // The fourth star gives a rating of four.
        TestHost.tap(d.starIcon4);
        TestHost.tap(d.findViewById(R.id.iv_confirm));
        Collection<?> comments = store("comments");
        until(() -> comments.stream().anyMatch(c -> ((JsonObject) c).get("content").getAsString().equals("A lighthouse worth the climb.")), "not stored");
        JsonObject mine = (JsonObject) comments.stream().filter(c -> ((JsonObject) c).get("content").getAsString().startsWith("A lighthouse")).findFirst().get();
        // Four stars are stored as score 8, twice the star count.
        assertEquals(8, mine.get("score").getAsInt());
        until(() -> firstText(a).equals("A lighthouse worth the climb."), "new comment not on top: " + firstText(a));

        // Like the top comment, then unlike it.
        Collection<?> likes = store("likes");
        // findViewById returns the first ll_like in the list, which belongs to the top comment.
        TestHost.tap(a.findViewById(R.id.rv_comment).findViewById(R.id.ll_like));
        until(() -> likes.size() == 1 && a.firstLevelBeans.get(0).is_like == 1, "like not stored");
        TestHost.tap(a.findViewById(R.id.rv_comment).findViewById(R.id.ll_like));
        until(() -> likes.isEmpty() && a.firstLevelBeans.get(0).is_like == 0, "like not removed");
        // After the unlike the list still holds at least the seed comment and the new one.
        assertTrue(a.firstLevelBeans.size() >= 2);
    }

    /** Two quick taps on like before the server answers ask twice to like; the comment shows liked, as the server holds it. */
    @Test
    public void likeTappedTwiceBeforeTheAnswer() throws Exception {
        until(() -> UserInfoHelper.INSTANCE.hasToken() && UserInfoHelper.INSTANCE.getUserId() > 0, "no guest session");
        BookInfo book = new BookInfo();
        book.book_id = 104;
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CommentNewActivity.Starter.start(host, book, 9002L, "", "");
        CommentNewActivity a = Robolectric.buildActivity(CommentNewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        until(() -> firstText(a).startsWith("Tense and clever"), "seed comment not listed: " + firstText(a));
        Collection<?> likes = store("likes");
        // The like view of the top comment, the seed comment of book 104 for user 9002.
        android.view.View like = a.findViewById(R.id.rv_comment).findViewById(R.id.ll_like);
        try {
            // Both touches land at the view's centre with no waiting in between, so the second
            // goes out before the first request is answered.
            TestHost.touch(like, like.getWidth() / 2f, like.getHeight() / 2f);
            TestHost.touch(like, like.getWidth() / 2f, like.getHeight() / 2f);
            until(() -> likes.size() == 1 && a.firstLevelBeans.get(0).is_like == 1, "like not stored");
            // The main looper is idled for 20 steps of 100 ms each, with 50 ms of real sleep per
            // step. This lets late answers arrive and gives any wrong reset time to show.
            for (int i = 0; i < 20; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
            }
            assertEquals("shown unliked while the server holds the like", 1, a.firstLevelBeans.get(0).is_like);
            assertEquals(1, likes.size());
            // The single stored like is then removed, and the test waits for both the server and
            // the screen to agree.
            TestHost.tap(like);
            until(() -> likes.isEmpty() && a.firstLevelBeans.get(0).is_like == 0, "like not removed");
        } finally {
            // The likes collection is the server's own, so clearing it here keeps later tests from
            // seeing this test's like.
            likes.clear();
        }
    }
}
