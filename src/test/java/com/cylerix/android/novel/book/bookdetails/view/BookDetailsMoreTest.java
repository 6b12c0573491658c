/*
 * Covers the details page's outgoing navigation by tapping views and reading the intents the
 * activity starts. The open helper builds the page for book 101 and waits for its book, and both
 * tests start from it. Robolectric's getNextStartedActivity hands back each started intent once,
 * in order. Each tap is therefore followed by a read of the intent it produced. The back test
 * opens five separate activities, so it relies on the back count being kept outside any single
 * page.
 */
package com.cylerix.android.novel.book.bookdetails.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.novel.book.comment.BookRecommendDialog;
import app.novel.setting.listener.ShareDialog;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** Book details: Read opens the reader; the share sheet's "more" sends the book's link; an also-like book opens its details; every 5th back offers recommendations. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailsMoreTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    /**
     * A bare intent carrying only book_id is enough to load the page. The wait on currentBook
     * means callers always start from a loaded book.
     */
    static NovelDetailsActivity open() throws Exception {
        NovelDetailsActivity d = Robolectric.buildActivity(NovelDetailsActivity.class, new Intent().putExtra("book_id", 101L)).setup().get();
        assertTrue(TestHost.waitFor(() -> d.currentBook != null));
        return d;
    }

    @Test
    public void shareSheetAndAlsoLikeBook() throws Exception {
        NovelDetailsActivity d = open();
        // The Read button is tapped only after book 101's chapters are cached.
        assertTrue(TestHost.waitFor(() -> d.chapterCache.get(101L) != null));
        TestHost.tap(d.findViewById(R.id.bt_read)); // Read opens the reader at this book
        Intent reader = shadowOf(d).getNextStartedActivity();
        assertEquals(com.cylerix.android.novel.read.view.ReadActivity.class.getName(), reader.getComponent().getClassName());
        TestHost.tap(d.ivRight);
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        TestHost.tap(share.findViewById(R.id.ll_more));
        // The "more" entry starts a chooser. The actual send intent sits inside the chooser's
        // EXTRA_INTENT, so the check unwraps it before reading the shared text.
        Intent chooser = shadowOf(d).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=101"));

        NovelDetailsFragment f = null;
        // The loop keeps the last NovelDetailsFragment it finds. It is copied to a final local so
        // the lambdas below can use it.
        for (Object o : d.getSupportFragmentManager().getFragments()) if (o instanceof NovelDetailsFragment) f = (NovelDetailsFragment) o;
        NovelDetailsFragment frag = f;
        assertTrue(TestHost.waitFor(() -> frag.rvAlsoLIke.getChildCount() > 0));
        TestHost.tap(frag.rvAlsoLIke.getChildAt(0).findViewById(R.id.iv_novel_img));
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(NovelDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The new details page gets the whole also-like list under extra_details_book, not only
        // the tapped book, so the two sizes must match.
        assertEquals(frag.alsoLikeBooks.size(), next.getParcelableArrayListExtra("extra_details_book").size());
    }

    @Test
    public void fifthBackOffersRecommendations() throws Exception {
        // Four pages are opened and left with back, each one finishing. Every loop pass builds a
        // fresh activity, so the count that makes the fifth back different is held across pages.
        for (int i = 0; i < 4; i++) {
            NovelDetailsActivity d = open();
            d.onBackPressed();
            assertTrue(TestHost.waitFor(d::isFinishing));
        }
        NovelDetailsActivity d = open();
        // The recommendation dialog shows the first entry of bookInfoList, so that list must be
        // loaded before the fifth back.
        assertTrue(TestHost.waitFor(() -> d.bookInfoList != null && !d.bookInfoList.isEmpty()));
        d.onBackPressed();
        // The recommendation view is the first child of the latest dialog's content frame.
        BookRecommendDialog r = (BookRecommendDialog) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(d.bookInfoList.get(0).book_name, r.nameView.getText().toString());
    }
}
