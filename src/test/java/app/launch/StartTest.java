/*
 * Runs the cold start. The test checks that the Application registered itself with AppManager,
 * then builds SplashActivity. It advances the main looper in 100 ms steps, with short real sleeps,
 * until the splash starts an activity or 30 seconds of wall time pass. The started intent must
 * target MainActivity. The splash's name ticker, progress bar and stored version code must show
 * the work done on the way.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.core.AppManager;
import app.screen.App;
import app.util2.SharedPrefsHelper;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.home.SplashActivity;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** The start: the Application, then SplashActivity with its logo, name ticker and countdown, then startMain. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void splashCountsDownIntoMain() throws Exception {
        // The object App.getApp returns must be the very instance AppManager holds.
        assertSame(App.getApp(), AppManager.instance.application);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.iv_logo.getVisibility());
        Intent next = null;
        // The deadline uses wall-clock time because background threads run in real time, which the
        // looper's fake clock does not advance.
        long end = System.currentTimeMillis() + 30_000;
        while (next == null && System.currentTimeMillis() < end) {
            // Fake time drives the countdown, while the 20 ms sleep gives background threads real
            // time to post their results back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("startMain never ran", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The ticker typed the app's name, the progress bar moved, and VersionCheckTask stored the version prefs.
        assertTrue(splash.tv_name.getText().length() > 0);
        assertTrue(splash.pb_down.getProgress() > 0);
        // The read defaults to 0 when the key was never written, so any positive value shows the
        // version check stored it.
        assertTrue(SharedPrefsHelper.getInstance(splash).preferences.getLong("SAVE_VERSION_CODE", 0L) > 0);
    }
}
