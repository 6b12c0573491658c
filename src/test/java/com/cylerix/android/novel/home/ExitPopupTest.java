/*
 * Robolectric test of the home screen's exit popup for three popup types. withPopup writes a
 * PopUpInfo into the live config, clears the once-per-process flag and builds a new MainActivity,
 * so each part starts with the popup not yet shown. Type 1 shows a book dialog whose read button
 * opens the reader, and type 2 shows a chapter dialog. Type 3 sends the user through login to the
 * web page.
 */
package com.cylerix.android.novel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.opened;
import static start.TestHost.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import app.launch.ChapterBackDialog;
import app.launch.RecommendBackDialog;
import app.util.AppHelper;
import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.common.view.IggWebViewActivity;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.read.view.ReadActivity;
import com.cylerix.android.novelcore.config.entity.ConfigInfo;
import com.cylerix.android.novelcore.config.entity.ParamInfo;
import com.cylerix.android.novelcore.config.entity.PopUpInfo;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** Back on the home screen shows the exit popup that config exit_popup_info names, once per process; the web one asks a tourist to log in first. */
@RunWith(RobolectricTestRunner.class)
public class ExitPopupTest {
    /**
     * A key-down Back event passed straight to onKeyDown.
     */
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static ConfigInfo config() {
        return AppHelper.getSingleton().getConfigManager().getConfig();
    }

    static MainActivity withPopup(int type, String p1, String p2) throws Exception {
        PopUpInfo p = new PopUpInfo();
        // The id follows the type, for example 41 for type 1 and 43 for type 3.
        p.popup_id = 40 + type;
        p.popup_type = type;
        // The largest long, so the end time is later than any current time.
        p.end_time = Long.MAX_VALUE;
        p.popup_target_url = "https://www.example.com/exit";
        p.popup_target_h5_login = 1;
        p.param = new ParamInfo();
        p.param.param_1 = p1;
        p.param.param_2 = p2;
        config().exit_popup_info = p;
        // Cleared by hand because the flag is static and would otherwise still be set from the
        // previous part.
        MainActivity.exitPopupShown = false;
        TestHost.installProviders();
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("command", "no_thing")).setup().get();
    }

    @Test
    public void backShowsTheConfiguredExitPopup() throws Exception {
        assertTrue(waitFor(app.ui.login.UserInfoHelper.INSTANCE::hasToken));
        assertTrue(waitFor(() -> config() != null));
        long end = System.currentTimeMillis() + 1500; // config fetches still under way land first
        waitFor(() -> System.currentTimeMillis() > end);
        // Type 1: the book of param_1 with its details.
        MainActivity main = withPopup(1, "101", null);
        assertTrue(waitFor(() -> main.currentBook != null));
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RecommendBackDialog && d.isShowing());
        assertEquals(main.currentBook.book_name, ((TextView) d.findViewById(R.id.tv_book_name)).getText().toString());
        TestHost.tap(d.findViewById(R.id.bt_read));
        assertEquals(101L, ((com.cylerix.android.novelcore.book.entity.BookInfo) opened(main, ReadActivity.class)
                .getParcelableExtra("extra_book_info")).book_id);
        // Once per process: the next Back window only gives the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // Toasts are reset so the check below sees only the one this Back press gives; the 3100 ms
        // idle above let the earlier back window run out.
        ShadowToast.reset();
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.libri_free_out_tips), ShadowToast.getTextOfLatestToast());

        // Type 2: a chapter (sort param_2) of the book; tapping the text opens the reader there.
        MainActivity main2 = withPopup(2, "101", "3");
        // Type 2 needs the chapter as well as the book before Back can show its dialog.
        assertTrue(waitFor(() -> main2.currentBook != null && main2.currentChapter != null));
        main2.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        Dialog c = ShadowDialog.getLatestDialog();
        assertTrue(c instanceof ChapterBackDialog && c.isShowing());
        assertEquals(main2.currentBook.book_name, ((TextView) c.findViewById(R.id.title)).getText().toString());
        TestHost.tap(c.findViewById(R.id.content));
        // Chapter sort 3 from param_2 is expected at position 2, one less.
        assertEquals(2, opened(main2, ReadActivity.class).getIntExtra("extra_chapter_pos", -1));

        // Type 3: a tourist goes to login first; back from login the web page opens.
        Thread.sleep(600);
        MainActivity main3 = withPopup(3, null, null);
        main3.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        Intent login = opened(main3, LoginActivity.class);
        // The login intent carries the popup type, 3, which the test then hands back through
        // onNewIntent as the return from login would.
        assertEquals(3, login.getIntExtra("press_back_login_intent", 0));
        main3.onNewIntent(new Intent(main3, MainActivity.class).putExtra("press_back_login_intent", 3));
        // The web page opens with the popup_target_url set in withPopup as its H5_URL extra.
        assertEquals("https://www.example.com/exit", opened(main3, IggWebViewActivity.class).getStringExtra("H5_URL"));
    }
}
