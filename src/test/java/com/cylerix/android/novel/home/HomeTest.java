/*
 * Robolectric tests that build MainActivity and check its pager, the intents it starts and its
 * Back key. All three tests go through open, which installs providers, builds the activity and
 * then runs the main looper for two seconds of wall time. That way, results posted back to the
 * main thread are handled before any assertion.
 */
package com.cylerix.android.novel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import app.account.vipview.MeFragment;
import app.book.category.ui.MustReadFragment;
import app.home.card.DiscoverFragment;
import app.jalrafen.edit2.JalraFenFragment;
import com.cylerix.android.novel.book.bookdetails.view.NovelDetailsActivity;
import com.cylerix.android.novel.free.R;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** The home screen: its four tabs, the widget's launch to a book's details, and the double-Back exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @BeforeClass
    public static void host() throws Exception {
        // Runs once before any test in the class; the later steps need the host it starts.
        TestHost.start();
    }

    static void run(long ms) throws Exception {
        // The bound is wall-clock time, not looper time. Each pass idles the paused main looper
        // for 100 ms of its own clock and then sleeps 20 ms. For 2000 ms, that means at most about
        // 100 passes, so the looper clock can move ahead by up to about 10 seconds while other
        // threads get real time.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static MainActivity open(Intent intent) throws Exception {
        // Providers go in before the activity is built, so they are in place when its onCreate
        // runs.
        TestHost.installProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        run(2000);
        return main;
    }

    @Test
    public void startReachesHomeAndTabsSwitchPages() throws Exception {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(main.pagerAdapter.fragments.get(0) instanceof JalraFenFragment);
        assertTrue(main.pagerAdapter.fragments.get(1) instanceof DiscoverFragment);
        assertTrue(main.pagerAdapter.fragments.get(2) instanceof MustReadFragment);
        assertTrue(main.pagerAdapter.fragments.get(3) instanceof MeFragment);
        // The pager starts on page 1, the discover page, not on page 0.
        assertEquals(1, main.viewPager.getCurrentItem());
        // The taps go out of index order (3, 2, 0, 1), so each tap moves the pager away from the
        // current page.
        TestHost.tap(main.llMe);
        assertEquals(3, main.viewPager.getCurrentItem());
        TestHost.tap(main.llMustRead);
        assertEquals(2, main.viewPager.getCurrentItem());
        TestHost.tap(main.llLbr);
        assertEquals(0, main.viewPager.getCurrentItem());
        TestHost.tap(main.llDis);
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void widgetLaunchOpensBookDetails() throws Exception {
        Intent widget = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction("WIDGET_MAIN_ACTION").putExtra("WIDGET_MAIN_ACTION_EXTRAS_BOOK_ID", 103L);
        MainActivity main = open(widget);
        boolean opened = false;
        // Drains every activity started during startup; any one matching intent sets opened,
        // whatever else was launched.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            // The widget's extra id 103 must arrive under the different key book_id.
            opened |= NovelDetailsActivity.class.getName().equals(next.getComponent().getClassName())
                    && next.getLongExtra("book_id", 0) == 103L;
        }
        assertTrue("book 103's details never opened", opened);
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back is not consumed; idling the looper lets the exit tip's toast be recorded.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.libri_free_out_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // 3100 ms is 100 ms past the three-second window, so the next Back counts as a first press
        // again and returns false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    }
}
