/*
 * Robolectric tests of the shelf fragment's add row and of the similar-books screen. The first
 * test waits for a login token and puts book 104 on that user's shelf in the host's store. It
 * hosts the shelf fragment in a bare activity, taps the visible add row, then builds the started
 * recommend activity from its intent. It checks that the list leaves out the shelved title and
 * that a row opens details. similarHead opens the similar screen for a book id and returns the
 * heading name once the list has rows.
 */
package com.cylerix.android.novel.book.jalrafen.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.jalrafen.edit2.JalraFenFragment;
import app.util.AppHelper;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.free.R;
import java.util.ArrayList;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** The shelf's "add" row lists books to add (not those already on the shelf); the similar screen lists the recommendations. */
@RunWith(RobolectricTestRunner.class)
public class AddBooksTest {
    /**
     * Title of book 104, which the first test places on the shelf; it must appear on the shelf and
     * not in the recommend list.
     */
    static final String ON_SHELF = "Signal from Tethys";

    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static boolean shows(View v, String text) {
        ArrayList<View> t = new ArrayList<>();
        v.findViewsWithText(t, text, View.FIND_VIEWS_WITH_TEXT);
        return !t.isEmpty();
    }

    @Test
    public void addRowListsBooksNotOnShelf() throws Exception {
        // The shelf is keyed by user id, so a logged-in user must exist before the id below is
        // read.
        assertTrue(TestHost.waitFor(() -> AppHelper.getSingleton().getUserManager().token != null && !AppHelper.getSingleton().getUserManager().token.isEmpty()));
        java.lang.reflect.Field fs = com.cylerix.android.novel.server.Store.class.getDeclaredField("shelf");
        fs.setAccessible(true);
        @SuppressWarnings("unchecked") java.util.Map<Long, java.util.Map<Long, Long>> shelf = (java.util.Map<Long, java.util.Map<Long, Long>>) fs.get(TestHost.start().store);
        // computeIfAbsent creates the user's shelf map if none exists yet. LinkedHashMap keeps
        // entries in insertion order, and the value stored is the current time in milliseconds.
        shelf.computeIfAbsent(AppHelper.getSingleton().getUserManager().getUserId(), k -> new java.util.LinkedHashMap<>()).put(104L, System.currentTimeMillis());
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JalraFenFragment f = new JalraFenFragment();
        // commitNow attaches the fragment synchronously, so requireView() on the next line has a
        // view to return.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ViewGroup rv = f.requireView().findViewById(R.id.rackRecyclerView_list);
        View[] add = {null};
        // The one-element array lets the lambda record the row it finds. The scan keeps the last
        // child whose fl_add is visible and also waits until the shelved title is on screen.
        assertTrue(TestHost.waitFor(() -> { for (int i = 0; i < rv.getChildCount(); i++) { View fl = rv.getChildAt(i).findViewById(R.id.fl_add);
            if (fl != null && fl.getVisibility() == View.VISIBLE) add[0] = rv.getChildAt(i); } return add[0] != null && shows(rv, ON_SHELF); }));
        TestHost.tap(add[0].findViewById(R.id.fl_add)); // the "add books" row
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookRecommendActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records the started intent, so the next screen is built from it by
        // hand.
        BookRecommendActivity r = Robolectric.buildActivity(BookRecommendActivity.class, next).setup().get();
        ViewGroup list = r.findViewById(R.id.recyclerView);
        View[] row = {null};
        assertTrue(TestHost.waitFor(() -> { for (int k = 0; k < list.getChildCount(); k++) if (list.getChildAt(k).findViewById(R.id.bookName) != null) row[0] = list.getChildAt(k); return row[0] != null; }));
        assertFalse(shows(list, ON_SHELF));
        assertTrue(((TextView) row[0].findViewById(R.id.bookName)).getText().length() > 0);
        TestHost.tap(row[0]);
        assertEquals(NovelDetailsActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the similar-books screen for a book and returns the name of the book that heads it. */
    static String similarHead(long bookId) throws Exception {
        Intent i = new Intent().setClassName("com.cylerix.android.novel.free", BookSimilarActivity.class.getName()).putExtra("BOOKID", bookId);
        BookSimilarActivity s = Robolectric.buildActivity(BookSimilarActivity.class, i).setup().get();
        TextView name = s.findViewById(R.id.tv_name);
        ViewGroup rv = s.findViewById(R.id.rv_similar);
        // The name and the list fill in asynchronously; the wait ends once both have content.
        assertTrue(TestHost.waitFor(() -> name.getText().length() > 0 && rv.getChildCount() > 0));
        return name.getText().toString();
    }

    @Test
    public void similarScreenListsTheRecommendations() throws Exception {
        assertEquals("Salt and Starlight", similarHead(104)); // the best recommended book heads the screen
        // Salt and Starlight's own similar screen asks with its id and lists others.
        assertNotEquals("Salt and Starlight", similarHead(102));
    }
}
