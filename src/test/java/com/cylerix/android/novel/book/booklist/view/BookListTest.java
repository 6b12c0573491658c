/*
 * Opens book-list screens from the intents the app starts and checks them by text. The shows
 * helper builds whatever activity an intent names and polls the window for each text. find and
 * texts walk the view tree: one to locate a TextView, the other to list every text for failure
 * messages. The tests cover a category list, a tag with no books, the second recommendation, a
 * load-more answer without data, and a tiled card list that ends after its first page.
 */
package com.cylerix.android.novel.book.booklist.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.SecondRecommendActivity;
import com.cylerix.android.novelcore.book.entity.BookTagInfo;
import com.cylerix.android.novelcore.home.entity.HomeCardItemInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** A category's book list, the empty answer of a tag that no book carries, and the second recommendation with its first chapter. */
@RunWith(RobolectricTestRunner.class)
public class BookListTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    /**
     * Depth first, returning the first TextView whose text contains the given text, or null when
     * none does.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Opens the screen the app just started and waits until every text shows on it. */
    public static Activity shows(Intent started, String... texts) throws Exception {
        assertNotNull("nothing was started", started);
        // The class named in the intent is loaded and built with that same intent, so one helper
        // serves every screen.
        Activity a = Robolectric.buildActivity(Activity.class.getClassLoader().loadClass(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        View decor = a.getWindow().getDecorView();
        for (String text : texts) {
            assertTrue(text + " not shown in " + texts(decor), TestHost.waitFor(() -> {
                // RecyclerView adds its rows during layout, so the decor is measured and laid out
                // at 480 by 2000 on every poll before the search.
                decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, 480, 2000);
                TextView t = find(decor, text);
                return t != null && t.isShown();
            }));
        }
        return a;
    }

    /**
     * Joins every TextView's text with "|" after each, so a failed wait shows what the screen
     * held.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * The screens are started from the application context, so their intents are read from the
     * application's shadow.
     */
    static Intent next() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void categoryListAndEmptyTagList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Category 3, named Mystery, holds exactly one book.
        BookListActivity.start(app, 3, "Mystery");
        BookListActivity a = (BookListActivity) shows(next(), "Mystery", "The Lighthouse Ledger");
        assertEquals(1, a.adapter.getBooks().size());
        // A tag no book carries: the list's own empty answer.
        BookTagInfo tag = new BookTagInfo();
        // Tag 99 is carried by no book, so the list should show its no-data text and hide the
        // recycler view.
        tag.tag_id = 99;
        tag.tag_name = "Nobody's tag";
        BookListActivity.BookListLauncher.startWithTagInfo(app, tag);
        a = (BookListActivity) shows(next(), "Nobody's tag", a.getString(R.string.img_nodata));
        assertEquals(View.GONE, a.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void secondRecommendShowsBookAndFirstChapter() throws Exception {
        // The second recommendation needs the guest session's token before it opens.
        assertTrue("no guest session", TestHost.waitFor(app.ui.login.UserInfoHelper.INSTANCE::hasToken));
        shows(new Intent(RuntimeEnvironment.getApplication(), SecondRecommendActivity.class),
                "The Lighthouse Ledger", "The lamp was still warm");
    }

    @Test
    public void mayLikeAnswerWithoutDataKeepsTheList() throws Exception {
        BookListActivity.start(RuntimeEnvironment.getApplication(), 3, "Mystery");
        // The list is first shown with its one book; an answer whose envelope has code 0 but no
        // data must then leave that book in place.
        BookListActivity a = (BookListActivity) shows(next(), "The Lighthouse Ledger");
        // A may-like answer (a load-more after the card's first page) whose envelope carries no data.
        new g.g.a.e.request.ListResultHandlerC(null, new app.novel.list.paging.PageLoadCallback(
                (app.novel.list.paging.BookPagePresenter<?>) a.presenter)).onSuccess("{\"code\":0,\"msg\":\"ok\"}");
        assertEquals(1, a.adapter.getBooks().size());
    }

    @Test
    public void tiledCardListEndsWithItsFirstPage() throws Exception {
        HomeCardItemInfo card = new HomeCardItemInfo();
        card.cardId = 11;
        card.cardName = "Editor's picks";
        // The isTiledView extra is added to the started intent before the screen opens; "No more"
        // shows the list ended after its first page.
        BookListActivity.BookListLauncher.startWithCardInfo(RuntimeEnvironment.getApplication(), card);
        // The tiled view's first page is the whole list: it ends there, no more to load.
        shows(next().putExtra("isTiledView", true), "Editor's picks", "Salt and Starlight", "No more");
    }
}
