/*
 * Follows a NewsDetailsActivity opened as if from a push, through Back to the stay dialog, and on
 * to a second page. NewsDetailsActivity.start is called on a plain host activity. The intent that
 * Robolectric records is then used to build the page, and each later page is built the same way
 * from the previous page's started intent. The main looper is idled after taps, so the dialog and
 * the next start posted by a tap run before they are inspected.
 */
package com.cylerix.android.novel.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import app.news.view.NewsRetainDialog;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** A news page opened from a push shows its URL; leaving it offers another item (/news/push) in the stay sheet, whose read button opens that item and whose page then leads back to the list. */
@RunWith(RobolectricTestRunner.class)
public class NewsStayTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void pushedPageOffersAnotherItemOnLeaving() throws Exception {
        TestHost.installProviders();
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        // As MainActivity does for a tapped news push.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The URL passed in must reach both the title TextView and the WebView's last loaded URL.
        NewsDetailsActivity.start(host, "https://www.example.com/news/3", NewsDetailsActivity.EXTRA_FROM_PUSH);
        Intent open = shadowOf(host).getNextStartedActivity();
        NewsDetailsActivity page = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
        assertEquals("https://www.example.com/news/3", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://www.example.com/news/3", shadowOf(page.mWebView).getLastLoadedUrl());
        // The dialog check below reads the offered item's title, so this waits until getNewsInfo()
        // has a value.
        assertTrue("no item to offer", waitFor(() -> page.getNewsInfo() != null));
        TestHost.tap(page.findViewById(R.id.iv_back));
        // Idles the main looper so that what the back tap posts, including showing the dialog,
        // runs before getLatestDialog().
        shadowOf(Looper.getMainLooper()).idle();
        NewsRetainDialog stay = (NewsRetainDialog) ShadowDialog.getLatestDialog();
        assertTrue(stay.isShowing());
        assertEquals(page.getNewsInfo().title, stay.titleView.getText().toString());
        TestHost.tap(stay.readView);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The read button's intent carries the offered item's source_url under "H5_URL", and the
        // first page finishes.
        assertEquals(page.getNewsInfo().source_url, next.getStringExtra("H5_URL"));
        assertTrue(page.isFinishing());
        // The second page is built from the read button's intent. Its back button starts
        // NewsActivity, where the first page showed the stay sheet instead.
        NewsDetailsActivity retained = Robolectric.buildActivity(NewsDetailsActivity.class, next).setup().get();
        TestHost.tap(retained.findViewById(R.id.iv_back));
        assertEquals(NewsActivity.class.getName(), shadowOf(retained).getNextStartedActivity().getComponent().getClassName());
    }
}
