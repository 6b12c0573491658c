/*
 * Tests the wizard's result, options, hot-tag and steps screens. host() adds 35 copies of book 105
 * to the store's private books map before any test, so category 1 results span two pages. Each
 * screen is built from the intent the previous one recorded, and OptionsActivity's result is
 * handed back with receiveResult. The last test checks that step 2's group count doesn't grow on a
 * later tag-list update.
 */
package com.cylerix.android.novel.pelbenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import app.pelbenor.click.DiyTagViewModel;
import app.pelbenor.click.PelbeNorStep2Fragment;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.google.gson.JsonObject;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import start.TestHost;

/** Wizard results: paging, the filter screen and back, hot tags to results, and step 2's groups built once per update. */
@RunWith(RobolectricTestRunner.class)
public class PelbeNorResultTest {
    @BeforeClass
    public static void host() throws Exception {
        // books is private, so it is read by reflection. The map obtained is the store's own, so
        // books put into it are served.
        java.lang.reflect.Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField("books");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") Map<Long, JsonObject> books = (Map<Long, JsonObject>) f.get(TestHost.start().store);
        // Ids 301 to 335 inclusive make 35 books.
        for (long id = 301; id <= 335; id++) { // 35 more ongoing books in category 1, so its results span two pages of 30
            // A deep copy of book 105, so each new book keeps 105's other fields while the edits
            // to id and name leave 105 itself unchanged.
            JsonObject b = books.get(105L).deepCopy();
            b.addProperty("book_id", id);
            b.addProperty("book_name", "Tide Song " + id);
            // putIfAbsent leaves any id already in the store with its entry.
            books.putIfAbsent(id, b);
        }
    }

    /**
     * Returns the first view under root whose text matches, or null if there is none. Callers use
     * the null inside waitFor as "not there yet".
     */
    static View withText(View root, String text) {
        ArrayList<View> t = new ArrayList<>();
        root.findViewsWithText(t, text, View.FIND_VIEWS_WITH_TEXT);
        return t.isEmpty() ? null : t.get(0);
    }

    @Test
    public void pagesAndFiltersThroughOptions() throws Exception {
        List<Integer> cats = new ArrayList<>();
        cats.add(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PelbeNorResultActivity.launch(host, new PelbeNorParam(cats, null, 0, 0, 0)); // as step 3's search button does
        Intent launch = shadowOf(host).getNextStartedActivity();
        PelbeNorResultActivity r = Robolectric.buildActivity(PelbeNorResultActivity.class, launch).setup().get();
        // The first page holds 30 books. startLoadMore fetches the second page, bringing the total
        // to 37, so 7 arrive on page two.
        assertTrue(TestHost.waitFor(() -> r.bookAdapter.getBooks().size() == 30));
        ((LRecyclerView) r.findViewById(R.id.rv)).startLoadMore(); // as scrolling to the end does
        assertTrue(TestHost.waitFor(() -> r.bookAdapter.getBooks().size() == 37));

        TestHost.tap(r.findViewById(R.id.iv_right));
        // Tapping iv_right must start OptionsActivity for a result. The recorded intent is used
        // both to build it and to match the result to the request.
        ShadowActivity.IntentForResult opts = shadowOf(r).getNextStartedActivityForResult();
        assertEquals(OptionsActivity.class.getName(), opts.intent.getComponent().getClassName());
        OptionsActivity o = Robolectric.buildActivity(OptionsActivity.class, opts.intent).setup().get();
        assertTrue(TestHost.waitFor(() -> withText(o.findViewById(R.id.rv), o.getString(R.string.book_txt_complete)) != null));
        TestHost.tap(withText(o.findViewById(R.id.rv), o.getString(R.string.book_txt_complete)));
        TestHost.tap(o.findViewById(R.id.tvOk));
        assertTrue(o.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(o).getResultCode());
        // Delivers OptionsActivity's result intent to the results screen the way onActivityResult
        // would.
        shadowOf(r).receiveResult(opts.intent, Activity.RESULT_OK, shadowOf(o).getResultIntent());
        // The completed filter must narrow the list to one book.
        assertTrue(TestHost.waitFor(() -> r.bookAdapter.getBooks().size() == 1));
        BookInfo only = r.bookAdapter.getBooks().get(0);
        assertEquals(102L, only.book_id); // the one completed book of category 1
    }

    @Test
    public void hotTagLeadsToItsBooks() throws Exception {
        HotTagsActivity h = Robolectric.buildActivity(HotTagsActivity.class).setup().get();
        ViewGroup rv = h.findViewById(R.id.rv);
        assertTrue(TestHost.waitFor(() -> rv.getChildCount() > 0));
        // The first tag is remembered before the tap, because every result must carry its tag_id.
        BookTagInfo tag = h.adapter.tags.get(0);
        TestHost.tap(rv.getChildAt(0));
        // Tapping the first row must enable tvNext.
        assertTrue(h.findViewById(R.id.tvNext).isEnabled());
        TestHost.tap(h.findViewById(R.id.tvNext));
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(PelbeNorResultActivity.class.getName(), next.getComponent().getClassName());
        PelbeNorResultActivity r = Robolectric.buildActivity(PelbeNorResultActivity.class, next).setup().get();
        assertTrue(TestHost.waitFor(() -> r.bookAdapter.getBooks().size() > 0));
        for (BookInfo b : r.bookAdapter.getBooks()) {
            boolean has = false;
            // |= scans all of a book's tags. A book without the chosen tag fails the assert with
            // its name as the message.
            for (BookTagInfo t : b.book_tag_items) has |= t.tag_id == tag.tag_id;
            assertTrue(b.book_name, has);
        }
    }

    @Test
    public void stepTwoGroupsAreNotAppendedAgain() throws Exception {
        StepsActivity a = Robolectric.buildActivity(StepsActivity.class).setup().get();
        // The fragment is found by the tag "step-1". Its view exists only after it is created, so
        // the wait checks both.
        assertTrue(TestHost.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("step-1") != null
                && a.getSupportFragmentManager().findFragmentByTag("step-1").getView() != null));
        ViewGroup cats = a.getSupportFragmentManager().findFragmentByTag("step-1").requireView().findViewById(R.id.rv);
        assertTrue(TestHost.waitFor(() -> cats.getChildCount() > 0));
        TestHost.tap(cats.getChildAt(0));
        TestHost.tap(a.getSupportFragmentManager().findFragmentByTag("step-1").requireView().findViewById(R.id.tvNext));
        assertTrue(TestHost.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("step-2") != null
                && ((PelbeNorStep2Fragment) a.getSupportFragmentManager().findFragmentByTag("step-2")).adapter.getItemCount() > 0));
        PelbeNorStep2Fragment s2 = (PelbeNorStep2Fragment) a.getSupportFragmentManager().findFragmentByTag("step-2");
        int groups = s2.adapter.getItemCount();
        // refresh() on the static LiveData stands for a later update, and idling delivers it on
        // the main looper. The group count must stay the same, so groups weren't appended again.
        DiyTagViewModel.tagListLiveData.refresh(); // a later update of the tag list
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(groups, s2.adapter.getItemCount());
    }
}
