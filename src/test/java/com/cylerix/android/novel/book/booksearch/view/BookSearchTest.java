package com.cylerix.android.novel.book.booksearch.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.book.entity.SearchResultLocalInfo;
import com.cylerix.android.novelcore.book.booksearch.entity.SearchRecommendLocalInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import start.TestHost;

/** Search: hot-word hint, a full search by an author's name, the author row, recent searches kept and cleared, a title's book listed once, the "You may also like" refresh. */
@RunWith(RobolectricTestRunner.class)
public class BookSearchTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void searchAuthorKeepAndClearRecent() throws Exception {
        ActivityController<BookSearchActivity> c = Robolectric.buildActivity(BookSearchActivity.class,
                new Intent().setClassName("com.cylerix.android.novel.free", BookSearchActivity.class.getName())).setup();
        BookSearchActivity a = c.get();
        EditText mEt = a.findViewById(R.id.mEt);
        View results = a.findViewById(R.id.resultRecyclerView);
        ViewGroup recent = a.findViewById(R.id.recentFlowLayout);
        until(() -> mEt.getHint() != null && mEt.getHint().length() > 0, "hot word hint");
        mEt.setText("Mara Quill");
        mEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> a.resultAdapter.getItemCount() > 0 && results.getVisibility() == View.VISIBLE, "search results");
        SearchResultLocalInfo first = (SearchResultLocalInfo) a.resultAdapter.getItems().get(0);
        assertEquals("Mara Quill", first.authorLocalInfoTemp.pen_name);
        // The author row opens the author's books.
        until(() -> results.findViewById(R.id.lyAuthorHead) != null, "author row");
        TestHost.tap(results.findViewById(R.id.lyAuthorHead));
        assertEquals(BookSearchAuthorActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The word is kept in the recent list and saved on pause; clearing the field shows the list, whose clear button empties it.
        assertEquals(1, recent.getChildCount());
        c.pause();
        assertTrue(app.util2.SharedPrefsHelper.getInstance(a).prefs.getString("SAVE_RECENT_SEARCH_WORD", "").contains("Mara Quill"));
        TestHost.tap(a.findViewById(R.id.ivClear));
        TestHost.tap(a.findViewById(R.id.flClearRecent));
        assertEquals(View.GONE, a.findViewById(R.id.localRecentSearchLayout).getVisibility());
        assertTrue(a.recentSearches.isEmpty());

        // A word of a title: the keyword search and the search by author together list its book once.
        mEt.setText("Salt");
        mEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> !a.isSearching() && a.resultAdapter.getItems().stream().anyMatch(o -> o instanceof BookInfo && ((BookInfo) o).book_id == 102), "title search results");
        assertEquals(1, a.resultAdapter.getItems().stream().filter(o -> o instanceof BookInfo && ((BookInfo) o).book_id == 102).count());
    }

    @Test
    public void guessLikeRefreshAsksAgain() throws Exception {
        BookSearchActivity a = Robolectric.buildActivity(BookSearchActivity.class,
                new Intent().setClassName("com.cylerix.android.novel.free", BookSearchActivity.class.getName())).setup().get();
        EditText mEt = a.findViewById(R.id.mEt);
        mEt.setText("Zyxw");
        mEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = a.findViewById(R.id.resultRecyclerView);
        until(() -> results.findViewById(R.id.ivGuessLikeRefresh) != null, "You may also like");
        SearchRecommendLocalInfo guess = (SearchRecommendLocalInfo) a.resultAdapter.getItems().stream().filter(o -> o instanceof SearchRecommendLocalInfo).findFirst().get();
        java.util.List<BookInfo> shown = guess.recommendList;
        // Its refresh icon asks for other books, which replace the shown ones.
        TestHost.tap(results.findViewById(R.id.ivGuessLikeRefresh));
        until(() -> guess.recommendList != shown && !guess.recommendList.isEmpty(), "refreshed books");
    }

    static boolean shows(View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && ((android.widget.TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The stand-in server's seed entry of a book, which a test may change and puts back. */
    static com.google.gson.JsonObject seedBook(long id) throws Exception {
        for (com.google.gson.JsonElement e : TestHost.seed().getAsJsonArray("books")) {
            if (e.getAsJsonObject().get("book_id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void typedWordListsABookThatHasNoName() throws Exception {
        // One of Mara Quill's books comes without a name.
        com.google.gson.JsonObject book = seedBook(103);
        com.google.gson.JsonElement name = book.remove("book_name");
        try {
            BookSearchActivity a = Robolectric.buildActivity(BookSearchActivity.class,
                    new Intent().setClassName("com.cylerix.android.novel.free", BookSearchActivity.class.getName())).setup().get();
            EditText mEt = a.findViewById(R.id.mEt);
            ViewGroup results = a.findViewById(R.id.resultRecyclerView);
            mEt.setText("Mara");
            // The instant results list the author and her books, the nameless one among them.
            until(() -> a.bookAdapter != null && a.bookAdapter.books.stream().anyMatch(b -> b.book_id == 103)
                    && results.getVisibility() == View.VISIBLE && shows(results, "The Lighthouse Ledger"), "instant results");
        } finally {
            book.add("book_name", name);
        }
    }

    @Test
    public void oldContractBookHasNoNewTag() throws Exception {
        // Signal from Tethys (15000 words, published in 2023) as a contract book: too old for the new tag.
        com.google.gson.JsonObject book = seedBook(104);
        book.addProperty("is_contract", 1);
        try {
            BookSearchActivity a = Robolectric.buildActivity(BookSearchActivity.class,
                    new Intent().setClassName("com.cylerix.android.novel.free", BookSearchActivity.class.getName())).setup().get();
            EditText mEt = a.findViewById(R.id.mEt);
            ViewGroup results = a.findViewById(R.id.resultRecyclerView);
            mEt.setText("Signal");
            mEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            until(() -> !a.isSearching() && shows(results, "Signal from Tethys"), "the book's row");
            for (int i = 0; i < results.getChildCount(); i++) {
                View row = results.getChildAt(i);
                if (shows(row, "Signal from Tethys")) assertEquals(View.GONE, row.findViewById(R.id.iv_free).getVisibility());
            }
        } finally {
            book.remove("is_contract");
        }
    }
}
