/*
 * Checks the shelf through the client's own API path rather than by writing the server store
 * directly. The first test adds book 104 with the /bookShelf/operation call the details page uses.
 * It then loads JalraFenFragment, waits for the book to reach the fragment's data and then its
 * row, and taps the row to open the reader. The second test builds the grid guide activity without
 * a book and checks that a tap on its item starts nothing and finishes the activity.
 */
package app.jalrafen.edit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import app.novel.http.NovelHttpClient;
import app.util.AppHelper;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** The shelf tab lists the books on the user's server shelf, and a tap on one opens the reader. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
    /**
     * The title of book 104, used to find its row.
     */
    static final String NAME = "Signal from Tethys";

    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void listsShelfBooks() throws Exception {
        // The shelf call and the fragment's load both need the guest token, so the test waits for
        // it first.
        until(() -> AppHelper.getSingleton().getUserManager().token != null && !AppHelper.getSingleton().getUserManager().token.isEmpty());
        HashMap<String, Object> p = new HashMap<>(); // as the details page's add button sends it
        // opt 1 is the add operation, and book_ids lists the books to add.
        p.put("opt", 1);
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(104L);
        p.put("book_ids", ids);
        // A one-element array lets the anonymous callback flag that the call came back, whatever
        // its code. The test waits on the flag so the fragment's first load already sees the book.
        boolean[] added = {false};
        NovelHttpClient.getInstance().post("/bookShelf/operation", p, new app.book.data.VoidResultCallback(AppHelper.getSingleton().getBookApi(), null) {
            @Override public void onResult(Void r, int code, String msg) { added[0] = true; }
        });
        until(() -> added[0]);
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JalraFenFragment f = new JalraFenFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // The test waits on the fragment's data first and then on a bound row, since the list can
        // lag behind the data.
        until(() -> { for (BookInfo b : f.getBooks()) if (b.book_id == 104L) return true; return false; });
        ViewGroup rv = f.getView().findViewById(com.cylerix.android.novel.free.R.id.rackRecyclerView_list);
        View[] row = {null};
        until(() -> { for (int i = 0; i < rv.getChildCount(); i++) { ArrayList<View> t = new ArrayList<>();
            rv.getChildAt(i).findViewsWithText(t, NAME, View.FIND_VIEWS_WITH_TEXT); if (!t.isEmpty()) row[0] = rv.getChildAt(i); } return row[0] != null; });
        // Taps the row's item view, which carries the click listener, rather than the title text.
        TestHost.tap(row[0].findViewById(com.cylerix.android.novel.free.R.id.rv_list_book_rack_item));
        Intent read = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
    }

    /** The shelf guide's second step, started with no book, closes without opening similar books for book 0. */
    @Test
    public void guideWithNoBookOpensNoSimilarBooks() throws Exception {
        com.cylerix.android.novel.book.jalrafen.view.JalraFenGridviewActivity g =
                Robolectric.buildActivity(com.cylerix.android.novel.book.jalrafen.view.JalraFenGridviewActivity.class).setup().get();
        // With no book given, a tap on ll_item must start no activity and must finish the guide.
        TestHost.tap(g.findViewById(com.cylerix.android.novel.free.R.id.ll_item));
        assertEquals(null, shadowOf(g).getNextStartedActivity());
        assertTrue(g.isFinishing());
    }
}
