/*
 * Checks what the reader does when it is left or opened while signed out. The first test opens
 * chapter position 1 of book 102 and waits for its text. It then calls onPause and uses reflection
 * to read the server store's private history, which maps a user id to a book id and then to the
 * reported event. The second test clears the login token before the reader is created. It checks
 * that the reader starts LoginActivity and finishes itself.
 */
package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.content.Intent;
import app.ui.login.UserInfoHelper;
import app.util.AppHelper;
import com.cylerix.android.novel.account.view.LoginActivity;
import com.google.gson.JsonObject;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** Leaving the reader reports the chapter read to /bookHistory/reading_event; without a login token the reader sends the user to log in. */
@RunWith(RobolectricTestRunner.class)
public class ReadProgressTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pauseReportsReadingProgress() throws Exception {
        ReadActivity read = ReadBookTest.open(102, 1);
        until(() -> ReadBookTest.text(read).contains("masking tape"), "chapter 2 not shown");
        // Calling onPause directly is enough to send the report; no lifecycle controller is
        // needed.
        read.onPause();
        java.lang.reflect.Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField("history");
        f.setAccessible(true);
        Map<Long, Map<Long, JsonObject>> hist = (Map<Long, Map<Long, JsonObject>>) f.get(TestHost.start().store);
        long uid = UserInfoHelper.INSTANCE.getUserId();
        // The report arrives asynchronously. getOrDefault returns an empty map for a user with no
        // history yet, so the poll keeps trying instead of throwing.
        assertTrue(TestHost.waitFor(() -> hist.getOrDefault(uid, Map.of()).containsKey(102L)));
        // Chapter position 1 of book 102 is chapter id "1022", the id the chapter-end gift dialog
        // also uses.
        assertEquals("1022", hist.get(uid).get(102L).get("chapter_id").getAsString());
    }

    @Test
    public void noTokenGoesToLogin() throws Exception {
        // A token must exist first, so that clearing it is the only change that sends the reader
        // to login.
        assertTrue(TestHost.waitFor(() -> UserInfoHelper.INSTANCE.hasToken()));
        AppHelper.getSingleton().getUserManager().token = ""; // a signed-out state
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("extra_book_info", new com.cylerix.android.novelcore.book.entity.BookInfo())).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(read).getNextStartedActivity().getComponent().getClassName());
        // The reader closes itself rather than staying open behind the login screen.
        assertTrue(read.isFinishing());
    }
}
