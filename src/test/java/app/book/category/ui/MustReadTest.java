package app.book.category.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.novel.rank.data.LocalRankPresenter;
import com.cylerix.android.novel.book.bookrank.view.BookCategoryActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** The must-read tab's ranked books, the rank boards with their day range, and a category's books with the filter applied. */
@RunWith(RobolectricTestRunner.class)
public class MustReadTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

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

    @Test
    public void mustReadTabListsRankedBooksAndOpensBoards() throws Exception {
        TestHost.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        TestHost.tap(main.llMustRead);
        View tab = main.pagerAdapter.fragments.get(2).requireView();
        assertTrue(TestHost.waitFor(() -> has(tab, "Salt and Starlight") && has(tab, "The Lighthouse Ledger")));
        while (shadowOf(main).getNextStartedActivity() != null) { }
        TestHost.tap(tab.findViewById(R.id.ll_more_book));
        assertEquals(BookRankActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boardReloadsForTheChosenDayRange() throws Exception {
        BookRankActivity r = Robolectric.buildActivity(BookRankActivity.class).setup().get();
        View root = r.getWindow().getDecorView();
        assertTrue(TestHost.waitFor(() -> has(root, "Fantasy")));
        tap(root, r.getString(R.string.board_txt_bestsaller));
        assertTrue(TestHost.waitFor(() -> has(root, "Salt and Starlight")));
        BookRankFragment f = (BookRankFragment) r.getFragments().get(0);
        LocalRankPresenter<?> p = (LocalRankPresenter<?>) f.presenter;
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
        Intent open = shadowOf(r).getNextStartedActivity();
        assertEquals(BookCategoryActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<BookCategoryActivity> c = Robolectric.buildActivity(BookCategoryActivity.class, open).setup();
        BookCategoryActivity a = c.get();
        View pager = a.findViewById(R.id.categoryViewPager);
        assertTrue(TestHost.waitFor(() -> has(pager, "Salt and Starlight") && has(pager, "A Second Spring in Marrow Lane")));
        TestHost.tap(a.findViewById(R.id.iv_right));
        ShadowActivity.IntentForResult opts = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(OptionsActivity.class.getName(), opts.intent.getComponent().getClassName());
        OptionsActivity o = Robolectric.buildActivity(OptionsActivity.class, opts.intent).setup().get();
        tap(o.findViewById(R.id.rv), o.getString(R.string.book_txt_complete));
        TestHost.tap(o.findViewById(R.id.tvOk));
        c.pause();
        shadowOf(a).receiveResult(opts.intent, Activity.RESULT_OK, shadowOf(o).getResultIntent());
        c.resume();
        assertTrue("the filter was not applied", TestHost.waitFor(() -> !has(pager, "A Second Spring in Marrow Lane")));
        assertTrue(has(pager, "Salt and Starlight"));
    }
}
