/*
 * Checks the reading-history screen against the server's history map, which is read by reflection
 * and keyed by user id and then book id. The first test posts reading events the way the reader
 * does. It then opens the screen, selects one row in edit mode and deletes it through the confirm
 * dialog. The second test fills the map directly under the store's lock with more than a page of
 * books. It makes one load-more fail and checks that the next load-more still brings every row.
 * Its finally block removes what it added.
 */
package com.cylerix.android.novel.book.bookhistory.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.TestHost.until;

import android.view.View;
import android.view.ViewGroup;
import app.util.AppHelper;
import app.dialog.ConfirmDialog;
import app.novel.http.NovelHttpClient;
import java.util.HashMap;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** Reading history: lists what the reader reported, edit mode selects a row, and delete removes it on the server too. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void listsAndDeletes() throws Exception {
        // History is kept per user, so the session token and user id are needed first.
        until(() -> AppHelper.getSingleton().getUserManager().token != null && !AppHelper.getSingleton().getUserManager().token.isEmpty());
        long uid = AppHelper.getSingleton().getUserManager().getUserId();
        java.lang.reflect.Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField("history");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") Map<Long, Map<Long, Object>> hist = (Map<Long, Map<Long, Object>>) f.get(TestHost.start().store);
        // Books 101 and 102 are posted at chapters 1011 and 1021, page 1, through the same
        // endpoint the reader uses.
        for (String[] read : new String[][]{{"101", "1011"}, {"102", "1021"}}) { // as ReadActivity reports a page read
            HashMap<String, Object> p = new HashMap<>();
            p.put("book_id", Long.parseLong(read[0]));
            p.put("chapter_id", read[1]);
            p.put("page_number", 1);
            NovelHttpClient.getInstance().post("/bookHistory/reading_event", p, new app.book.data.VoidResultCallback(AppHelper.getSingleton().getBookApi(), null));
        }
        until(() -> hist.getOrDefault(uid, Map.of()).keySet().containsAll(java.util.List.of(101L, 102L)));
        // The count comes from the server, so it includes history that other tests already left
        // for this user.
        int n = hist.get(uid).size();
        BookHistoryActivity a = Robolectric.buildActivity(BookHistoryActivity.class).setup().get();
        until(() -> a.adapter.getItemCount() == n);
        // ivMore switches the list into edit mode. The wait below checks for click listeners on
        // rows, which is where this shows.
        TestHost.tap(a.findViewById(com.cylerix.android.novel.free.R.id.ivMore));
        ViewGroup rv = a.findViewById(com.cylerix.android.novel.free.R.id.recyclerView);
        until(() -> { for (int i = 0; i < rv.getChildCount(); i++) if (rv.getChildAt(i).hasOnClickListeners()) return true; return false; });
        // Only the first clickable row is tapped, so exactly one book is selected.
        for (int i = 0; i < rv.getChildCount(); i++) if (rv.getChildAt(i).hasOnClickListeners()) { TestHost.tap(rv.getChildAt(i)); break; }
        assertEquals(1, a.adapter.selectedBooks.size());
        TestHost.tap(a.findViewById(com.cylerix.android.novel.free.R.id.delete));
        // The confirm view is the first child of the latest dialog's content frame.
        TestHost.tap(((ConfirmDialog) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).confirmView);
        // The row leaves the adapter right after the confirm, while the server copy is checked
        // with a wait afterwards.
        assertEquals(n - 1, a.adapter.getItemCount());
        until(() -> hist.get(uid).size() == n - 1);
    }

    @Test
    public void loadMoreAfterAFailedOneShowsEveryRow() throws Exception {
        until(() -> AppHelper.getSingleton().getUserManager().token != null && !AppHelper.getSingleton().getUserManager().token.isEmpty());
        long uid = AppHelper.getSingleton().getUserManager().getUserId();
        com.cylerix.android.novel.server.Store store = TestHost.start().store;
        java.lang.reflect.Field bf = store.getClass().getDeclaredField("books"), hf = store.getClass().getDeclaredField("history");
        bf.setAccessible(true);
        hf.setAccessible(true);
        @SuppressWarnings("unchecked") Map<Long, com.google.gson.JsonObject> books = (Map<Long, com.google.gson.JsonObject>) bf.get(store);
        @SuppressWarnings("unchecked") Map<Long, Map<Long, com.google.gson.JsonObject>> hist = (Map<Long, Map<Long, com.google.gson.JsonObject>>) hf.get(store);
        Map<Long, com.google.gson.JsonObject> read;
        // The server's maps are changed only while holding the store's lock.
        synchronized (store) { // more books read than the server's page of 20 holds
            read = hist.computeIfAbsent(uid, k -> new java.util.LinkedHashMap<>());
            // Ids 201 to 225 are 25 books, more than the page of 20. The list therefore needs a
            // second page.
            for (long id = 201; id <= 225; id++) {
                // Each book is a deep copy of book 101 with a new id, so it carries all the fields
                // a listed book needs.
                com.google.gson.JsonObject b = books.get(101L).deepCopy(), h = new com.google.gson.JsonObject();
                b.addProperty("book_id", id);
                books.put(id, b);
                h.addProperty("history_id", uid + "_" + id);
                // last_read_time is set to the id, which gives each entry a distinct time.
                h.addProperty("last_read_time", id);
                read.put(id, h);
            }
        }
        try {
            // n counts the 25 added entries plus any history already there, so the final check
            // expects every row.
            int n = read.size();
            BookHistoryActivity a = Robolectric.buildActivity(BookHistoryActivity.class).setup().get();
            until(() -> a.adapter.getItemCount() == 20);
            com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView rv = a.findViewById(com.cylerix.android.novel.free.R.id.recyclerView);
            // Entry 999 reuses book 201's history object but has no book in the books map, which
            // is the state that makes the next page fail.
            synchronized (store) { read.put(999L, read.get(201L)); } // a book the server no longer has: the next page fails
            rv.startLoadMore(); // as scrolling to the end does
            // The failed load-more shows noDataView.
            until(() -> a.findViewById(com.cylerix.android.novel.free.R.id.noDataView).getVisibility() == View.VISIBLE);
            synchronized (store) { read.remove(999L); }
            rv.startLoadMore(); // the reader scrolls to the end again
            // With 999 gone, the retried load-more must bring the list to every row, not stop at
            // the page that failed.
            until(() -> a.adapter.getItemCount() == n);
        } finally {
            // The added books and entries are removed even when an assertion fails, so later tests
            // see the earlier data.
            synchronized (store) {
                read.remove(999L);
                for (long id = 201; id <= 225; id++) { read.remove(id); books.remove(id); }
            }
        }
    }
}
