/*
 * Opens a book's details page, follows its contents row into the catalog, taps download-all, and
 * then checks the saved chapter file and the toast. TestHost.start brings up the host once for the
 * class. Every later step waits on a condition because the app's answers come back asynchronously.
 * The boolean from TestHost.waitFor is asserted, so a condition that never holds fails the test.
 */
package com.cylerix.android.novel.book.bookPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.read.model.BookFileStore;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.book.bookdetails.view.CatalogNewVersionActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsFragment;
import com.cylerix.android.novel.free.R;
import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** The catalog's "download all" buys the readable chapters and writes their files into the user's book folder. */
@RunWith(RobolectricTestRunner.class)
public class BatchDownloadTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void downloadAllSavesChapterFiles() throws Exception {
        // A user id above zero shows the guest session exists. The expected file path below is
        // built from this id, so the id must be known first.
        assertTrue(TestHost.waitFor(() -> UserInfoHelper.INSTANCE.getUserId() > 0));
        NovelDetailsActivity d = Robolectric.buildActivity(NovelDetailsActivity.class, new Intent().putExtra("book_id", 105L)).setup().get();
        // The contents row lives in NovelDetailsFragment, so the test needs both book 105's cached
        // chapters and the fragment before it can tap.
        assertTrue(TestHost.waitFor(() -> d.chapterCache.get(105L) != null && !d.getSupportFragmentManager().getFragments().isEmpty()));
        for (Object o : d.getSupportFragmentManager().getFragments()) if (o instanceof NovelDetailsFragment) TestHost.tap(((NovelDetailsFragment) o).lnChapter);
        // The catalog is built from the intent the details page started, so it gets exactly the
        // extras the app passed.
        CatalogNewVersionActivity c = Robolectric.buildActivity(CatalogNewVersionActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        TestHost.tap(c.findViewById(R.id.down_all));
        File file = BookFileStore.getInstance().getBookFile(String.valueOf(UserInfoHelper.INSTANCE.getUserId()), "105", "1052");
        // The wait needs the chapter file for user, book 105 and chapter 1052 to have content, and
        // the catalog's isAscending to be true at the same moment.
        assertTrue(TestHost.waitFor(() -> file.length() > 0 && c.isAscending));
        // Only the latest toast is compared, so the completion message has to be the last one
        // shown.
        assertEquals(c.getString(R.string.download_toast_complete), ShadowToast.getTextOfLatestToast());
    }
}
