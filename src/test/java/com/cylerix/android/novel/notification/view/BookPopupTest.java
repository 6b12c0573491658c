/*
 * Builds each book popup activity with a BookInfo extra, checks the text it shows, taps its
 * background view and inspects the intent it starts for SplashActivity. tapOpensBook does this for
 * one style and checks the rank badge only for style 3. The second test checks that the popup's
 * style number travels to SplashActivity. Each popup is paused, stopped and destroyed after use
 * before the next one is built.
 */
package com.cylerix.android.novel.notification.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.SplashActivity;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import start.TestHost;

/** The book push popups (styles 1-3) show the book; a tap opens it through SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class BookPopupTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    /**
     * popup is the activity class and bg the view to tap. nameId is the view whose text must
     * contain the book name, and style is 1 to 3. Style 3 passes its description view, so
     * book_desc is set to the name to make the same contains() check hold.
     */
    static void tapOpensBook(Class<? extends Activity> popup, int bg, int nameId, int style) {
        BookInfo book = new BookInfo();
        book.book_id = 101;
        book.book_name = "The Tide Keeper";
        book.book_desc = "The Tide Keeper";
        // Rank 3 falls in the top 10, so style 3 must show the badge with the text "3".
        book.ranking = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), popup).putExtra("LOCAL_BOOK_TANKUANG_EXTRAS_BOOK", book);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(popup, intent).setup();
        Activity shown = c.get();
        assertTrue(((TextView) shown.findViewById(nameId)).getText().toString().contains("The Tide Keeper"));
        if (style == 3) { // a top-10 rank shows its badge
            assertEquals(android.view.View.VISIBLE, shown.findViewById(R.id.rl_ranking_style3).getVisibility());
            assertEquals("3", ((TextView) shown.findViewById(R.id.tv_ranking_style3)).getText().toString());
        }
        TestHost.tap(shown.findViewById(bg));
        // The started intent is recorded rather than launched.
        Intent open = shadowOf(shown).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("LOCAL_BOOK_TANKUANG_ACTION", open.getAction());
        // The book arrives under a different key than it was sent with, and its id 101 must
        // survive the parcel round trip.
        assertEquals(101L, ((BookInfo) open.getParcelableExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_BOOK")).book_id);
        c.pause().stop().destroy(); // the app is in the background again for the next push
    }

    @Test
    public void eachStyleOpensTheBook() {
        tapOpensBook(BookNotificationStyle1Activity.class, R.id.ll_bg_style1, R.id.tv_book_name_style1, 1);
        tapOpensBook(BookNotificationStyle2Activity.class, R.id.ll_bg_style2, R.id.tv_book_name_style2, 2);
        tapOpensBook(BookNotificationStyle3Activity.class, R.id.ll_bg_style3, R.id.tv_book_desc_style3, 3);
    }

    @Test
    public void tapHandsSplashThePopupsStyle() {
        // SplashActivity reports a tapped popup as big1, big2 or big3 by the style it is handed.
        BookInfo book = new BookInfo();
        book.book_id = 101;
        book.book_name = "The Tide Keeper";
        book.book_desc = "The Tide Keeper";
        // Only styles 2 and 3 are checked. Each iteration picks that style's activity class and
        // background view.
        for (int style = 2; style <= 3; style++) {
            Class<? extends Activity> popup = style == 2 ? BookNotificationStyle2Activity.class : BookNotificationStyle3Activity.class;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), popup).putExtra("LOCAL_BOOK_TANKUANG_EXTRAS_BOOK", book);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(popup, intent).setup();
            TestHost.tap(c.get().findViewById(style == 2 ? R.id.ll_bg_style2 : R.id.ll_bg_style3));
            Intent open = shadowOf(c.get()).getNextStartedActivity();
            // Tears the popup down before the assert, so a failing check doesn't leave it alive.
            c.pause().stop().destroy(); // the app is in the background again for the next push
            // Default 0 makes a missing extra fail against 2 or 3.
            assertEquals(style, open.getIntExtra("LOCAL_BOOK_TANKUANG_MAIN_EXTRAS_SHOW_STYLE", 0));
        }
    }
}
