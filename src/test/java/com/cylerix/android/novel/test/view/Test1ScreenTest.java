/*
 * Opens the developer screen and checks that creating it stored at least one TEST_BEAN row. It
 * taps translate once the token exists, waits for the screen's result line under the "Novel" log
 * tag, and requires the success line. It then taps night and then light. After each tap it checks
 * both AppCompat's default night mode and the mode saved in PrefStore.
 */
package com.cylerix.android.novel.test.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AppCompatDelegate;

import app.novel.config.AppShowMode;
import g.g.a.e.db.DaoSessionHolder;
import app.novel.config.PrefStore;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import start.TestHost;

/** The developer test screen: opening it stores a TEST_BEAN row; translate gets the server's answer; the night and light buttons switch and store the mode. */
@RunWith(RobolectricTestRunner.class)
public class Test1ScreenTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void storesTestBeanAndSwitchesMode() throws Exception {
        ActivityController<Test1Activity> c = Robolectric.buildActivity(Test1Activity.class).setup();
        Test1Activity screen = c.get();
        // The row is written during setup, so its count is read at once with no waiting.
        assertTrue(DaoSessionHolder.instance.daoSession.getTestBeanDao().loadAll().size() > 0);
        // Translate posts /translate/text for text 2; the screen logs its result.
        assertTrue(TestHost.waitFor(app.ui.login.UserInfoHelper.INSTANCE::hasToken));
        TestHost.tap(screen.findViewById(R.id.tv_http));
        // The wait stops at either result line, so a failure ends it early instead of after 30 s;
        // the next line then demands the success line exactly.
        assertTrue(TestHost.waitFor(() -> ShadowLog.getLogsForTag("Novel").stream().anyMatch(l -> l.msg.matches("=+(成功|失败)"))));
        assertTrue(ShadowLog.getLogsForTag("Novel").stream().anyMatch(l -> l.msg.equals("=================成功")));
        TestHost.tap(screen.findViewById(R.id.tv_night));
        // Runs the mode change and the recreation it posts before the mode is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppShowMode.NIGHT, PrefStore.getInstance().getShowMode(screen));
        screen = c.get(); // the mode switch recreated the screen
        TestHost.tap(screen.findViewById(R.id.tv_light));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppShowMode.NORMAL, PrefStore.getInstance().getShowMode(screen));
    }
}
