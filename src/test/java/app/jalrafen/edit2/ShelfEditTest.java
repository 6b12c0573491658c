/*
 * Exercises the shelf fragment JalraFenFragment, hosted in a bare AppCompatActivity, against
 * TestHost's server. setUp reads the signed-in user's server shelf map out of the host's Store by
 * reflection and clears it. Each test seeds that map with book ids mapped to times, opens the
 * shelf and waits for rows to appear. It then taps through sheets and dialogs and checks that the
 * server map, the fragment's book list and the local database rows agree. The helpers share a, f,
 * shelf and uid, so openShelf must run before row or onShelfScreen.
 */
package app.jalrafen.edit2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.dialog.ConfirmDialog;
import app.novel.task.NovelRepository;
import app.util.AppHelper;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.booksearch.view.BookSearchActivity;
import com.cylerix.android.novel.book.jalrafen.view.BookSimilarActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.db.bean.BookInfoBean;
import com.cylerix.android.novelcore.home.entity.HomeHotWord;
import g.g.a.e.db.DaoSessionHolder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** Shelf edit: the header's search entry, a row's cover, the per-book "more" sheet (similar books, details, remove), batch edit delete in each edit session, and local-only books sent to the server shelf. */
@RunWith(RobolectricTestRunner.class)
public class ShelfEditTest {
    AppCompatActivity a;
    JalraFenFragment f;
    /**
     * The server-side shelf for uid, mapping book id to added time. Writing here changes what the
     * server returns, and reading it shows what the server removed.
     */
    Map<Long, Long> shelf;
    long uid;

    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Before
    public void setUp() throws Exception {
        // Waits for the guest login, because uid and the per-user shelf map both depend on it.
        assertTrue(TestHost.waitFor(() -> AppHelper.getSingleton().getUserManager().token != null && !AppHelper.getSingleton().getUserManager().token.isEmpty()));
        uid = AppHelper.getSingleton().getUserManager().getUserId();
        java.lang.reflect.Field fs = com.cylerix.android.novel.server.Store.class.getDeclaredField("shelf");
        fs.setAccessible(true);
        // Reads the private shelf field of the host's Store, a map of user id to that user's
        // shelf.
        @SuppressWarnings("unchecked") Map<Long, Map<Long, Long>> all = (Map<Long, Map<Long, Long>>) fs.get(TestHost.start().store);
        // computeIfAbsent creates the user's map when the server has none yet, so later puts land
        // where the server reads. clear drops books left by earlier tests.
        shelf = all.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        shelf.clear();
    }

    void openShelf() {
        a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        f = new JalraFenFragment();
        // commitNow attaches the fragment synchronously, so requireView works as soon as this
        // returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
    }

    /**
     * Polls the list's current children for one whose subtree shows the given text. The
     * one-element array lets the lambda hand the match back. If several children match, the last
     * one wins. If none appears in time, the assertion fails with the name as its message.
     */
    View row(String name) throws Exception {
        ViewGroup rv = f.requireView().findViewById(R.id.rackRecyclerView_list);
        View[] row = {null};
        assertTrue(name, TestHost.waitFor(() -> { for (int i = 0; i < rv.getChildCount(); i++) { ArrayList<View> t = new ArrayList<>();
            rv.getChildAt(i).findViewsWithText(t, name, View.FIND_VIEWS_WITH_TEXT); if (!t.isEmpty()) row[0] = rv.getChildAt(i); } return row[0] != null; }));
        return row[0];
    }

    /**
     * Takes the first view in the dialog that carries the text and taps its nearest clickable
     * ancestor. t.get(0) throws if the text is absent.
     */
    static void tapText(Dialog d, String text) {
        ArrayList<View> t = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(t, text, View.FIND_VIEWS_WITH_TEXT);
        View v = t.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        TestHost.tap(v);
    }

    static void confirm() {
        // Expects the latest dialog's content view to have a ConfirmDialog as its first child, and
        // taps that dialog's confirm view.
        TestHost.tap(((ConfirmDialog) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).confirmView);
    }

    boolean onShelfScreen(long id) {
        // Checks the fragment's loaded book data rather than the visible rows, so a book counts as
        // gone as soon as the data drops it.
        for (BookInfo b : f.getBooks()) if (b.book_id == id) return true;
        return false;
    }

    @Test
    public void moreSheetOpensSimilarDetailsAndRemoves() throws Exception {
        // The shelf is seeded before openShelf, so the fragment's first load already includes book
        // 102.
        shelf.put(102L, System.currentTimeMillis());
        assertTrue(TestHost.waitFor(() -> AppHelper.getSingleton().getConfigRepository().getConfig() != null)); // a row builds its cover's URL from the config
        openShelf();
        View r = row("Salt and Starlight");
        assertTrue("no cover", TestHost.waitFor(() -> ((ImageView) r.findViewById(R.id.iv_img)).getDrawable() != null)); // the server's picture
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the more icon ignores taps 1.5 s apart
        TestHost.tap(r.findViewById(R.id.iv_more_eidt));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the shelf behind shows through the sheet", TestHost.opaque((View) ShadowDialog.getLatestDialog().findViewById(R.id.rv_book_rack_edit).getParent()));
        tapText(ShadowDialog.getLatestDialog(), a.getString(R.string.similar_other_book));
        Intent similar = shadowOf(a).getNextStartedActivity();
        assertEquals(BookSimilarActivity.class.getName(), similar.getComponent().getClassName());
        // The similar-books screen receives the id as the long extra "BOOKID". A missing extra
        // would yield the default -1 and fail this check.
        assertEquals(102L, similar.getLongExtra("BOOKID", -1));
        // Each later tap on the more icon also waits two seconds first, past the 1.5 s window in
        // which the icon ignores taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestHost.tap(row("Salt and Starlight").findViewById(R.id.iv_more_eidt));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> review = new ArrayList<>(); // the server's config shows reviews to this version
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(review, a.getString(R.string.inbox_comment), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(review.isEmpty());
        tapText(ShadowDialog.getLatestDialog(), a.getString(R.string.read_txt_bookdetail));
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(NovelDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives a list of BookInfo under "extra_details_book", and its first
        // entry must be this book.
        assertEquals(102L, ((BookInfo) details.getParcelableArrayListExtra("extra_details_book").get(0)).book_id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestHost.tap(row("Salt and Starlight").findViewById(R.id.iv_more_eidt));
        shadowOf(Looper.getMainLooper()).idle();
        tapText(ShadowDialog.getLatestDialog(), a.getString(R.string.library_detail_remove));
        // Remove asks for confirmation. The book leaves the server map and the fragment's list
        // only after confirm().
        confirm();
        assertTrue(TestHost.waitFor(() -> !shelf.containsKey(102L) && !onShelfScreen(102L)));
    }

    @Test
    public void editModeDeletesSelectedOnServerAndLocally() throws Exception {
        shelf.put(101L, System.currentTimeMillis());
        // The +1 gives book 105 a later added time than book 101.
        shelf.put(105L, System.currentTimeMillis() + 1);
        openShelf();
        View r = row("The Lighthouse Ledger");
        BookInfo ledger = null;
        for (BookInfo b : f.getBooks()) if (b.book_id == 101L) ledger = b;
        // Giving book 101 a local row lets the test check that a batch delete also removes the
        // local copy, not just the server entry.
        NovelRepository.getInstance().saveBookInfo(AppHelper.toBookInfoBean(uid, ledger)); // as a tap on the book saves it
        assertTrue(TestHost.waitFor(() -> localRow(101L)));
        TestHost.tap(f.requireView().findViewById(R.id.rackMore2));
        // The edit item of the sheet opened from rackMore2 switches the list adapter into select
        // mode.
        TestHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_edit));
        assertTrue(f.listAdapter.selectMode);
        shadowOf(Looper.getMainLooper()).idle();
        // In select mode a tap on the row selects the book instead of opening it, so exactly one
        // book is selected.
        TestHost.tap(row("The Lighthouse Ledger").findViewById(R.id.rv_list_book_rack_item));
        assertEquals(1, f.listAdapter.selectedBooks.size());
        TestHost.tap(f.requireView().findViewById(R.id.delete));
        confirm();
        // The delete must clear book 101 from all three places: the server map, the fragment's
        // list and the local database. The next line checks that book 105 is untouched.
        assertTrue(TestHost.waitFor(() -> !shelf.containsKey(101L) && !onShelfScreen(101L) && !localRow(101L)));
        assertTrue(shelf.containsKey(105L) && onShelfScreen(105L));
        // The next edit session has its Delete too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestHost.tap(f.requireView().findViewById(R.id.rackMore2));
        TestHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_edit));
        TestHost.tap(row("A Second Spring in Marrow Lane").findViewById(R.id.rv_list_book_rack_item));
        TestHost.tap(f.requireView().findViewById(R.id.delete));
        confirm();
        assertTrue(TestHost.waitFor(() -> !shelf.containsKey(105L) && !onShelfScreen(105L)));
    }

    @Test
    public void headerSearchShowsTheHotWordAndOpensSearch() throws Exception {
        openShelf();
        TextView word = f.requireView().findViewById(R.id.tv_search);
        // Waits for the fragment to load a hot word and put its text into the search entry.
        assertTrue(TestHost.waitFor(() -> f.hotWordInfo != null && word.getText().length() > 0));
        assertTrue("the search entry is hidden outside edit mode", word.isShown());
        TestHost.tap(word);
        Intent search = TestHost.opened(a, BookSearchActivity.class);
        // The search screen receives a HomeHotWord under "hotword", and its word must equal the
        // text the entry showed.
        assertEquals(word.getText().toString(), ((HomeHotWord) search.getParcelableExtra("hotword")).hotWord);
    }

    @Test
    public void localOnlyBookIsAddedToTheServerShelf() throws Exception {
        // A book known only to the local database, under an id the cleared server shelf lacks.
        BookInfo b = new BookInfo();
        b.book_id = 103L;
        b.book_name = "The Clockwork Orchard";
        NovelRepository.getInstance().saveBookInfo(AppHelper.toBookInfoBean(uid, b));
        assertTrue(TestHost.waitFor(() -> localRow(103L)));
        openShelf();
        row("The Clockwork Orchard"); // the server shelf is empty, so the local row is shown
        assertTrue(TestHost.waitFor(() -> shelf.containsKey(103L))); // the sync sends it with opt 1
    }

    /**
     * Scans every local BookInfoBean row for this book id under the current user. Rows belonging
     * to other users don't count.
     */
    boolean localRow(long id) {
        for (BookInfoBean bean : DaoSessionHolder.instance.daoSession.getBookInfoBeanDao().loadAll())
            if (bean.getBookId() == id && bean.getUserId() == uid) return true;
        return false;
    }

    @Test
    public void gridModeFromTheEditSheetOpensTheReader() throws Exception {
        shelf.put(104L, System.currentTimeMillis());
        openShelf();
        row("Signal from Tethys");
        TestHost.tap(f.requireView().findViewById(R.id.rackMore2));
        // The ll_grid item switches the shelf to a separate recycler, rackRecyclerView, which must
        // become visible.
        TestHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_grid));
        ViewGroup grid = f.requireView().findViewById(R.id.rackRecyclerView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        View[] cell = {null};
        // Uses the same polling search as row, but over the grid's cells.
        assertTrue(TestHost.waitFor(() -> { for (int i = 0; i < grid.getChildCount(); i++) { ArrayList<View> t = new ArrayList<>();
            grid.getChildAt(i).findViewsWithText(t, "Signal from Tethys", View.FIND_VIEWS_WITH_TEXT); if (!t.isEmpty()) cell[0] = grid.getChildAt(i); } return cell[0] != null; }));
        TestHost.tap(cell[0]);
        // A tap on a grid cell opens the reader.
        assertEquals(com.cylerix.android.novel.read.view.ReadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestHost.tap(f.requireView().findViewById(R.id.rackMore2));
        TestHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_list)); // back to the list for the other cases
    }
}
