/*
 * Tests NewsActivity against the data that TestHost serves. The first test takes the first news
 * row, taps it, and checks that the recorded intent targets NewsDetailsActivity with an http
 * "H5_URL" that the page's WebView loads. It also checks that the store's private newsEvents list
 * receives a "click" event. The second test adds newer items to the seed's "news" array, waits
 * past the app's 15 s answer, and refreshes, first with a tap on ll_top and then with drags. It
 * checks that each new id leads the list and that no id repeats.
 */
package com.cylerix.android.novel.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import app.news.view.NewsAdapter;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.server.Store;
import com.cylerix.android.novelcore.news.entity.NewsInfo;
import com.google.gson.JsonObject;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import java.lang.reflect.Field;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static start.TestHost.waitFor;

import start.TestHost;

/** The news list loads from /news/list; a tap reports the click and opens the item's page in NewsDetailsActivity; a refresh (a tap on the top bar or a pull at the top) adds only newer news. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }


    @Test
    public void newsListOpensAPageAndReportsTheClick() throws Exception {
        TestHost.installProviders();
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup().get();
        RecyclerView rv = news.findViewById(R.id.rv_news);
        // Requires more than one child because the loop below skips children that aren't
        // NewsViewHolder.
        assertTrue("no news", waitFor(() -> rv.getChildCount() > 1));
        NewsAdapter.NewsViewHolder row = null;
        // Stops at the first NewsViewHolder. If none is found, row stays null and assertNotNull
        // fails.
        for (int i = 0; i < rv.getChildCount() && row == null; i++) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            if (h instanceof NewsAdapter.NewsViewHolder) row = (NewsAdapter.NewsViewHolder) h;
        }
        assertNotNull(row);
        assertTrue(row.titleView.getText().length() > 0);
        TestHost.tap(row.itemView);
        // Robolectric records the started intent instead of launching it, and the page is built
        // from that intent.
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("H5_URL");
        assertTrue(url.startsWith("http"));
        NewsDetailsActivity page = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
        assertEquals(url, shadowOf(page.mWebView).getLastLoadedUrl());
        // newsEvents is private, so it is read by reflection.
        Field f = Store.class.getDeclaredField("newsEvents");
        f.setAccessible(true);
        // events is the store's own list object, so each waitFor check re-reads it as the click
        // report arrives. Gson prints JsonObjects without spaces, which is why the match text is
        // "event":"click".
        java.util.List<?> events = (java.util.List<?>) f.get(TestHost.start().store);
        assertTrue("click not reported", waitFor(() -> events.toString().contains("\"event\":\"click\"")));
    }

    @Test
    public void refreshBringsOnlyNewerNews() throws Exception {
        TestHost.installProviders();
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup().get();
        NewsAdapter adapter = (NewsAdapter) ((LRecyclerViewAdapter) ((RecyclerView) news.findViewById(R.id.rv_news)).getAdapter()).getInnerAdapter();
        assertTrue("first page", waitFor(() -> adapter.getItemCount() == 11));
        // The server gets one item newer than all; a tap on the top bar refreshes.
        JsonObject fresh = new JsonObject();
        // news_id 99 with public_time 2099-01-01 is newer than the other seeded items, so after a
        // refresh it must come first.
        fresh.addProperty("news_id", 99);
        fresh.addProperty("title", "Fresh news");
        fresh.addProperty("public_time", "2099-01-01");
        // Added to the seed's "news" array, which the next list request must include for the
        // assert below to pass.
        TestHost.seed().getAsJsonArray("news").add(fresh);
        long later = System.currentTimeMillis() + 15_100; // the app keeps an answer for 15 s
        // The return value is ignored; this only pauses until the 15.1 s have passed, so the
        // refresh isn't answered from the kept response.
        waitFor(() -> System.currentTimeMillis() > later);
        TestHost.tap(news.findViewById(R.id.ll_top));
        assertTrue("no new item", waitFor(() -> adapter.items.get(0).news_id == 99));
        java.util.List<Long> ids = new java.util.ArrayList<>();
        // Duplicate check: the ids go into a list, and a set built from them must be the same
        // size. Entries with news_id -999 are left out of it.
        for (NewsInfo n : adapter.items) if (n.news_id != -999) ids.add(n.news_id);
        assertEquals("an item twice: " + ids, new java.util.HashSet<>(ids).size(), ids.size());

        // A finger's pull in the middle of the list scrolls it; one at the top refreshes it.
        JsonObject next = fresh.deepCopy();
        next.addProperty("news_id", 98);
        next.addProperty("public_time", "2099-01-02");
        TestHost.seed().getAsJsonArray("news").add(next);
        long after = System.currentTimeMillis() + 15_100;
        waitFor(() -> System.currentTimeMillis() > after);
        RecyclerView rv = news.findViewById(R.id.rv_news);
        // Drags up by half the height to scroll into the list and records the offset. A downward
        // drag of an eighth must then scroll back only partway, with the offset still above 0, and
        // must not refresh, so 99 stays first.
        TestHost.drag(rv, -rv.getHeight() / 2f);
        int down = rv.computeVerticalScrollOffset();
        TestHost.drag(rv, rv.getHeight() / 8f);
        assertTrue("no scroll", rv.computeVerticalScrollOffset() < down && rv.computeVerticalScrollOffset() > 0);
        assertEquals(99, adapter.items.get(0).news_id);
        // Two downward drags of 0.9 of the height: the first returns the list to the top, and the
        // second pulls at the top, which must refresh and put 98 first.
        TestHost.drag(rv, rv.getHeight() * 0.9f);
        TestHost.drag(rv, rv.getHeight() * 0.9f);
        assertTrue("no pull refresh", waitFor(() -> adapter.items.get(0).news_id == 98));
    }
}
