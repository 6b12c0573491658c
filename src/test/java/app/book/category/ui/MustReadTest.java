/*
 * Robolectric UI tests for the ranked-book screens. They run with native graphics so row colours
 * can be sampled as pixels. The helpers find a shown TextView by exact text after forcing a 480 by
 * 2400 layout, tap it, read a row's left-edge colour, and check a rank badge's place against a
 * cover. The tests cover the must-read tab, BookRankActivity's type column and day-range filter, a
 * category screen whose filter comes back from OptionsActivity, and an empty board. The last test
 * edits the host's seed data and restores it.
 */
package app.book.category.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.novel.rank.data.LocalRankPresenter;
import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.book.bookrank.view.BookRankActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.pelbenor.OptionsActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** The must-read tab's ranked books, the rank boards with their day range, and a category's books with the filter applied. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MustReadTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    /**
     * Depth-first search in child order. It returns the first TextView whose whole text equals
     * text and that isShown, so hidden views are skipped, and null when nothing matches.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static boolean has(View root, String text) {
        // Measures and lays out the whole window at exactly 480 by 2400 pixels, so lists place
        // enough rows for the search whatever the window's own size.
        root.getRootView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.getRootView().layout(0, 0, 480, 2400);
        return find(root, text) != null;
    }

    static void tap(View root, String text) throws Exception {
        assertTrue(text + " not shown", TestHost.waitFor(() -> has(root, text)));
        View v = find(root, text);
        v.getRootView().requestLayout(); // back to the window's own size after has()
        TestHost.tap(v);
    }

    /** The rendered colour at the middle of a row's left edge. */
    static int shade(View row) {
        // Draws the row into a bitmap of its own size and reads the pixel 2 px from the left at
        // half height, e.g. (2, 50) for a 100 px row. A row with zero width or height makes
        // createBitmap throw.
        Bitmap b = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(b));
        return b.getPixel(2, row.getHeight() / 2);
    }

    /** The row (a direct child of a list) that holds the view. */
    static View row(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The rank badge sits on or beside the cover, level with it. */
    static void besideCover(View badge, View cover) {
        int[] b = new int[2], c = new int[2];
        badge.getLocationInWindow(b);
        cover.getLocationInWindow(c);
        // mid is the badge's vertical centre in window coordinates. gap is 8 times the density
        // cast to int first, so a density of 2.75 gives 16 px, not 22.
        int mid = b[1] + badge.getHeight() / 2, gap = 8 * (int) badge.getResources().getDisplayMetrics().density;
        // Level means the badge's centre lies between the cover's top and bottom.
        assertTrue("badge not level with the cover", mid >= c[1] && mid <= c[1] + cover.getHeight());
        // Beside means the badge's horizontal span overlaps the cover's span once that span is
        // widened by gap on each side.
        assertTrue("badge not on or beside the cover", b[0] + badge.getWidth() >= c[0] - gap && b[0] <= c[0] + cover.getWidth() + gap);
    }

    @Test
    public void mustReadTabListsRankedBooksAndOpensBoards() throws Exception {
        TestHost.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        TestHost.tap(main.llMustRead);
        // The pager's fragment at index 2 is taken as the must-read tab opened by the tap above.
        View tab = main.pagerAdapter.fragments.get(2).requireView();
        assertTrue(TestHost.waitFor(() -> has(tab, "Salt and Starlight") && has(tab, "The Lighthouse Ledger")));
        View first = row(find(tab, "The Lighthouse Ledger"));
        besideCover(first.findViewById(R.id.iv_sign), first.findViewById(R.id.iv_img));
        // Drains intents started during setup, so only what the row tap starts is checked next.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        TestHost.tap(first.findViewById(R.id.ll_must_read_item));
        TestHost.opened(main, NovelDetailsActivity.class);
        TestHost.tap(tab.findViewById(R.id.ll_more_book));
        assertEquals(BookRankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boardReloadsForTheChosenDayRange() throws Exception {
        BookRankActivity r = Robolectric.buildActivity(BookRankActivity.class).setup().get();
        View root = r.getWindow().getDecorView();
        assertTrue(TestHost.waitFor(() -> has(root, "Fantasy")));
        // Switches the board to best sellers, whose first page must contain "Salt and Starlight".
        tap(root, r.getString(R.string.board_txt_bestsaller));
        assertTrue(TestHost.waitFor(() -> has(root, "Salt and Starlight")));
        // Only the chosen type stands apart; the rows beside it are drawn in the column's colour.
        ViewGroup types = root.findViewById(R.id.rankTypeRecyclerView);
        // Row 3's colour is taken as the column's colour. Rows 0 and 2 must match it, and row 1,
        // the tapped best-seller type, must differ.
        int column = shade(types.getChildAt(3));
        assertEquals(column, shade(types.getChildAt(0)));
        assertEquals(column, shade(types.getChildAt(2)));
        assertTrue(shade(types.getChildAt(1)) != column);
        // A book row is its cover, with the rank badge beside it, and the texts: several fit a screen.
        View book = row(find(root, "Salt and Starlight")), cover = book.findViewById(R.id.image);
        assertTrue("a book row is taller than its cover", book.getHeight() <= cover.getHeight() + book.getPaddingTop() + book.getPaddingBottom());
        View badge = book.findViewById(R.id.rankBg);
        // When the badge image is hidden, the rank number view is checked for position instead.
        besideCover(badge.isShown() ? badge : book.findViewById(R.id.rankNum), cover);
        BookRankFragment f = (BookRankFragment) r.getFragments().get(0);
        LocalRankPresenter<?> p = (LocalRankPresenter<?>) f.presenter;
        // Row count before the range changes. The count after must equal it, which fails if the
        // 30-day page is appended to the rows already shown.
        int shown = f.getRankAdapter().getBooks().size();
        TestHost.tap(root.findViewById(R.id.filterLayout));
        TestHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.day30Layout));
        // The board starts again from the 30-day range's first page, in place of the rows it showed.
        assertTrue(TestHost.waitFor(() -> p.getCache().containsKey(f.rankType + ",30") && !f.isLoading));
        assertEquals(shown, f.getRankAdapter().getBooks().size());
    }

    @Test
    public void categoryListsItsBooksAndAppliesTheFilter() throws Exception {
        BookRankActivity r = Robolectric.buildActivity(BookRankActivity.class).setup().get();
        tap(r.getWindow().getDecorView(), "Romance");
        // The intent started by the category tap is reused to build BookCategoryActivity, so it
        // receives the same extras.
        Intent open = shadowOf(r).getNextStartedActivity();
        assertEquals(BookCategoryActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<BookCategoryActivity> c = Robolectric.buildActivity(BookCategoryActivity.class, open).setup();
        BookCategoryActivity a = c.get();
        View pager = a.findViewById(R.id.categoryViewPager);
        assertTrue(TestHost.waitFor(() -> has(pager, "Salt and Starlight") && has(pager, "A Second Spring in Marrow Lane")));
        TestHost.tap(a.findViewById(R.id.iv_right));
        ShadowActivity.IntentForResult opts = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(OptionsActivity.class.getName(), opts.intent.getComponent().getClassName());
        // Built from the intent the category screen started for a result, so it shows the options
        // that screen sent.
        OptionsActivity o = Robolectric.buildActivity(OptionsActivity.class, opts.intent).setup().get();
        tap(o.findViewById(R.id.rv), o.getString(R.string.book_txt_complete));
        TestHost.tap(o.findViewById(R.id.tvOk));
        // Pause, deliver, resume follows the platform's order of delivering a result while paused.
        // receiveResult pairs OptionsActivity's result with the original request intent.
        c.pause();
        shadowOf(a).receiveResult(opts.intent, Activity.RESULT_OK, shadowOf(o).getResultIntent());
        c.resume();
        assertTrue("the filter was not applied", TestHost.waitFor(() -> !has(pager, "A Second Spring in Marrow Lane") && has(pager, "Salt and Starlight")));
    }

    @Test
    public void boardWithNoBooksDropsTheRowsOfTheBoardBefore() throws Exception {
        // No book of this server is an original one, so the Original board's first page is empty.
        java.util.List<com.google.gson.JsonObject> originals = new java.util.ArrayList<>();
        // Books with source 3 are set to 1 and remembered. The finally block sets them back
        // because the seed is shared host data that other tests read.
        for (com.google.gson.JsonElement e : TestHost.seed().getAsJsonArray("books")) {
            if (e.getAsJsonObject().get("source").getAsInt() == 3) {
                originals.add(e.getAsJsonObject());
                e.getAsJsonObject().addProperty("source", 1);
            }
        }
        try {
            BookRankActivity r = Robolectric.buildActivity(BookRankActivity.class).setup().get();
            View root = r.getWindow().getDecorView();
            assertTrue(TestHost.waitFor(() -> has(root, "Fantasy")));
            tap(root, r.getString(R.string.board_txt_bestsaller));
            assertTrue(TestHost.waitFor(() -> has(root, "Salt and Starlight")));
            BookRankFragment f = (BookRankFragment) r.getFragments().get(0);
            tap(root, r.getString(R.string.board_txt_original));
            // Waits on the fragment's state rather than on screen text, since an empty board
            // leaves no title to look for.
            assertTrue(TestHost.waitFor(() -> f.rankType == 5 && !f.isLoading));
            // The best sellers are not left standing under the Original board's title.
            assertEquals(0, f.getRankAdapter().getBooks().size());
            assertTrue(!has(root, "Salt and Starlight"));
        } finally {
            for (com.google.gson.JsonObject b : originals) b.addProperty("source", 3);
        }
    }
}
