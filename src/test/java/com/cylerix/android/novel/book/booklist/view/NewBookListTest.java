/*
 * Robolectric test that opens the new-books screen, waits for its count line to read as five
 * copies, then presses Back and waits until the activity is finishing.
 */
package com.cylerix.android.novel.book.booklist.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** The new books screen lists every new book; Back shows the exit interstitial, then closes. */
@RunWith(RobolectricTestRunner.class)
public class NewBookListTest {
    @BeforeClass
    public static void host() throws Exception {
        // Runs once before any test in the class, so it is in place before the activity is built
        // and starts loading its list.
        TestHost.start();
    }

    @Test
    public void newBooksShowAndBackClosesAfterInterstitial() throws Exception {
        NewBookListActivity a = Robolectric.buildActivity(NewBookListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewBookListActivity.class)).setup().get();
        TextView count = a.findViewById(R.id.tv_new_book_num);
        // The count fills in after setup, so the test polls until the view is shown and has text
        // rather than reading it right away.
        assertTrue("no new books shown", TestHost.waitFor(() -> count.isShown() && count.getText().length() > 0));
        assertEquals(a.getString(R.string.free_txt_copies, "5"), count.getText().toString());
        a.onBackPressed();
        assertTrue("back never closed the screen after the interstitial", TestHost.waitFor(a::isFinishing));
    }
}
