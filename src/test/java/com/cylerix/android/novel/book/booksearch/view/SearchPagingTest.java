/*
 * Robolectric tests of the search screen and the author screen, run against the book store of the
 * host that TestHost.start() returns. Class setup copies one book into 25 numbered ones so that a
 * name search spans several pages. The first test runs an empty search, loads one more page and
 * checks the recent words saved on pause. The second opens an author's screen and checks which
 * titles it lists.
 */
package com.cylerix.android.novel.book.booksearch.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import app.util2.SharedPrefsHelper;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.free.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xnh.commonlibrary.views.lrecyclerview.recyclerview.LRecyclerView;
import java.util.ArrayList;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import start.TestHost;

/** Search: an empty query opens the hot word's book; results load page by page; at most 30 recent searches are kept. */
@RunWith(RobolectricTestRunner.class)
public class SearchPagingTest {
    @BeforeClass
    public static void host() throws Exception {
        // The store keeps its books in a private map, so reflection with setAccessible is needed
        // to reach it.
        java.lang.reflect.Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField("books");
        f.setAccessible(true);
        @SuppressWarnings("unchecked") Map<Long, JsonObject> books = (Map<Long, JsonObject>) f.get(TestHost.start().store);
        for (long id = 201; id <= 225; id++) { // a series of 25 books, so a search spans three pages of 10
            // Each entry is a deep copy of book 101, so changing its id and name leaves the
            // original untouched. putIfAbsent skips ids already present, so running this setup
            // again adds nothing.
            JsonObject b = books.get(101L).deepCopy();
            b.addProperty("book_id", id);
            b.addProperty("book_name", "Echo Harbor " + id);
            books.putIfAbsent(id, b);
        }
    }

    @Test
    public void emptyQueryPagingAndRecentLimit() throws Exception {
        // Thirty-five saved words, more than the 30 the screen keeps, so the save after pause has
        // to trim the list.
        ArrayList<String> old = new ArrayList<>();
        for (int i = 0; i < 35; i++) old.add("word " + i);
        // commit() writes synchronously, so the words are stored before the activity reads them
        // during setup.
        SharedPrefsHelper.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putString("SAVE_RECENT_SEARCH_WORD", new Gson().toJson(old)).commit();
        ActivityController<BookSearchActivity> c = Robolectric.buildActivity(BookSearchActivity.class,
                new Intent().setClassName("com.cylerix.android.novel.free", BookSearchActivity.class.getName())).setup();
        BookSearchActivity a = c.get();
        EditText mEt = a.findViewById(R.id.mEt);
        // Waits for the hot word, whose bookId the empty search below is expected to open.
        assertTrue(TestHost.waitFor(() -> a.getHotWord() != null));
        mEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // nothing typed: the hint's book opens
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(NovelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(a.getHotWord().bookId, details.getLongExtra("book_id", -1));

        mEt.setText("Echo Harbor");
        mEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestHost.waitFor(() -> a.resultAdapter.getItemCount() > 0 && !a.isSearching()));
        // Example: if page one shows N items, loading more must give exactly N + 10. That is the
        // second of three pages for 25 matching books, with no book added twice.
        int first = a.resultAdapter.getItemCount();
        ((LRecyclerView) a.findViewById(R.id.resultRecyclerView)).startLoadMore(); // as scrolling to the end does
        assertTrue(TestHost.waitFor(() -> a.resultAdapter.getItemCount() == first + 10)); // page 2: ten books, each once

        c.pause();
        String saved = SharedPrefsHelper.getInstance(a).prefs.getString("SAVE_RECENT_SEARCH_WORD", "");
        String[] words = new Gson().fromJson(saved, String[].class);
        // The new word goes first and the list stops at 30, so of the 35 older words plus one,
        // only 30 remain.
        assertEquals(30, words.length);
        assertEquals("Echo Harbor", words[0]);
    }

    @Test
    public void authorResultListsTheAuthorsBooks() throws Exception {
        com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo author = new com.cylerix.android.novelcore.book.booksearch.entity.SearchAuthorLocalInfo();
        // Only the id and pen name are set; the screen is expected to find the author's books from
        // these alone.
        author.id = 9001; // as the author row of a search result carries it
        author.pen_name = "Mara Quill";
        BookSearchAuthorActivity a = Robolectric.buildActivity(BookSearchAuthorActivity.class, new Intent()
                .setClassName("com.cylerix.android.novel.free", BookSearchAuthorActivity.class.getName()).putExtra("authorInfo", author)).setup().get();
        android.view.ViewGroup rv = a.findViewById(R.id.bookSearchAuthorRecyclerView);
        assertTrue(TestHost.waitFor(() -> shows(rv, "The Lighthouse Ledger")));
        assertFalse(shows(rv, "Salt and Starlight")); // another author's book
    }

    /**
     * Matches any descendant whose text contains the string. Unlike the helper in BookSearchTest,
     * it needs neither an exact match nor a shown view.
     */
    static boolean shows(android.view.View v, String text) {
        ArrayList<android.view.View> t = new ArrayList<>();
        v.findViewsWithText(t, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !t.isEmpty();
    }
}
