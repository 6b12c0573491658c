/*
 * Checks the end-of-book screen for a finished book. The test builds TransitionActivity straight
 * from an intent carrying a BookInfo, reads the status label, and waits for the activity to fill
 * in nextBook and its preview text. It then taps "read now" and checks the started intent targets
 * ReadActivity with that same next book.
 */
package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** End of book: a recommended next book with its first chapter's text; "read now" opens it in the reader. */
@RunWith(RobolectricTestRunner.class)
public class TransitionTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void recommendsNextBookAndReadsIt() throws Exception {
        // Login must have finished first. waitFor's result is asserted, so a session that never
        // arrives fails here instead of inside the activity.
        assertTrue(TestHost.waitFor(() -> UserInfoHelper.INSTANCE.hasToken() && UserInfoHelper.INSTANCE.getUserId() > 0));
        BookInfo done = new BookInfo();
        done.book_id = 104;
        // serial_status 2 is the case that yields book_txt_complete below; ReadUnlockTest reaches
        // this screen for book 104 by paging and expects book_txt_ongoing.
        done.serial_status = 2;
        TransitionActivity t = Robolectric.buildActivity(TransitionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransitionActivity.class).putExtra("book_info", done)).setup().get();
        assertEquals(t.getString(R.string.book_txt_complete), ((TextView) t.findViewById(R.id.tv_status)).getText().toString());
        TextView preview = t.findViewById(R.id.tv_read);
        // nextBook arrives after setup, so the preview must be both visible and non-empty before
        // the name is compared.
        assertTrue(TestHost.waitFor(() -> t.nextBook != null && preview.isShown() && preview.getText().length() > 0));
        assertEquals(t.nextBook.book_name, ((TextView) t.findViewById(R.id.tv_novel_name)).getText().toString());
        TestHost.tap(t.findViewById(R.id.tv_read_now));
        Intent read = shadowOf(t).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        // The reader's extra key is "extra_book_info", not the "book_info" key this screen was
        // given.
        assertEquals(t.nextBook.book_id, ((BookInfo) read.getParcelableExtra("extra_book_info")).book_id);
    }
}
