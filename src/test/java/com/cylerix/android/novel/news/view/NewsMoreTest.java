/*
 * Drives NewsActivity's list through paging and scrolling and checks the "show" events that the
 * test host's Store records. shown() reads the store's private newsEvents list and counts "show"
 * events per news_id. titles() joins the titles of the news rows currently attached to the
 * RecyclerView. The test scrolls down twice to load and reveal the second page, then scrolls back
 * to the top. It then checks that no id was reported twice and that each id newly reported on the
 * way up belongs to a title on screen.
 */
package com.cylerix.android.novel.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.TestHost.waitFor;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.news.view.NewsAdapter;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** Scrolling to the end of the news loads the next page; each item that comes into view is reported shown once. */
@RunWith(RobolectricTestRunner.class)
public class NewsMoreTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    /** news_id -> how many "show" reports the server holds. */
    static Map<Long, Integer> shown() {
        Map<Long, Integer> m = new HashMap<>();
        try {
            // newsEvents is a private field, so it is read by reflection. A rename turns into
            // NoSuchFieldException, which is rethrown wrapped and fails the test.
            java.lang.reflect.Field f = TestHost.start().store.getClass().getDeclaredField("newsEvents");
            f.setAccessible(true);
            // Iterates over a copy, so events appended to the store's list while counting can't
            // break the loop.
            for (Object e : new ArrayList<>((List<?>) f.get(TestHost.start().store))) {
                com.google.gson.JsonObject o = (com.google.gson.JsonObject) e;
                // merge with Integer::sum counts occurrences: the first "show" for id 12 stores 1
                // and a second makes it 2. Events of any other kind, such as "click", are skipped.
                if ("show".equals(o.get("event").getAsString())) m.merge(o.get("news_id").getAsLong(), 1, Integer::sum);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return m;
    }

    static String titles(RecyclerView rv) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            // Only NewsViewHolder rows contribute; other holder types are skipped. Each title is
            // followed by '|', so a result such as "A|B|" lets contains() find any whole title.
            if (h instanceof NewsAdapter.NewsViewHolder) s.append(((TextView) ((NewsAdapter.NewsViewHolder) h).titleView).getText()).append('|');
        }
        return s.toString();
    }

    @Test
    public void loadMoreAndShownOnce() throws Exception {
        // A local news push after login would report its item as shown too: the push window was used a moment ago.
        app.novel.config.AdPushManager.INSTANCE.setLastPushSuccessTime(System.currentTimeMillis());
        TestHost.installProviders();
        // The assert fails if waitFor returns false before a login token exists.
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup().get();
        RecyclerView rv = news.findViewById(R.id.rv_news);
        // The RecyclerView's adapter is an LRecyclerViewAdapter wrapper, and getInnerAdapter()
        // gives the NewsAdapter whose items and count the asserts read.
        NewsAdapter adapter = (NewsAdapter) ((com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter();
        // The first page gives 11 items and the next page raises the count to 13, so loading more
        // adds 2.
        assertTrue("first page", waitFor(() -> adapter.getItemCount() == 11));
        // A 100000-pixel scroll overshoots any list height, so it always reaches the end and
        // triggers loading the next page.
        rv.smoothScrollBy(0, 100000);
        assertTrue("next page", waitFor(() -> adapter.getItemCount() == 13));
        assertTrue("first items not reported", waitFor(() -> shown().size() >= 1));
        rv.smoothScrollBy(0, 100000);
        assertTrue(waitFor(() -> titles(rv).contains("How translators choose words")));
        // Id 12 must be reported once the last title has scrolled into view.
        assertTrue("last item not reported", waitFor(() -> shown().containsKey(12L)));
        // Snapshot of the ids reported before scrolling back up, so the final loop checks only ids
        // that the return to the top reported.
        java.util.Set<Long> before = new java.util.HashSet<>(shown().keySet());
        rv.smoothScrollBy(0, -100000);
        assertTrue(waitFor(() -> titles(rv).contains("Why readers love slow-burn romance")));
        // Waits for the scroll to settle, then pauses about 1.5 s. The second waitFor's result is
        // ignored and serves only as the pause, giving late reports time to reach the store before
        // the counts are read.
        assertTrue(waitFor(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE));
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        // Every reported id must have exactly one "show" event, including those scrolled past
        // twice.
        for (Map.Entry<Long, Integer> e : shown().entrySet()) assertEquals("reported twice: " + e.getKey(), 1, (int) e.getValue());
        // What the return to the top reported is what the top shows.
        String seen = titles(rv);
        for (com.cylerix.android.novelcore.news.entity.NewsInfo n : adapter.items) {
            // An id reported only after the snapshot must have its title among the rows now
            // attached.
            if (shown().containsKey(n.news_id) && !before.contains(n.news_id)) assertTrue("not on screen: " + n.title, seen.contains(n.title));
        }
    }
}
