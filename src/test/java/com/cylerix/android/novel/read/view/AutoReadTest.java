package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.TestHost.until;

import android.widget.SeekBar;
import android.widget.TextView;
import app.read.ui.AutoReadDialog;
import app.read.ui.ReadSettingDialog2;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** Auto-read from the menu turns pages by itself; a tap opens its dialog, where the speed slider sets the interval. */
@RunWith(RobolectricTestRunner.class)
public class AutoReadTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void autoReadTurnsPagesAtChosenSpeed() throws Exception {
        ReadActivity read = ReadBookTest.open(101, 0);
        until(() -> read.pageView.getStatus() == 2 && ReadSettingsTest.content(read.pageView) != null, "no page shown");
        // Auto-read is a plan feature: the user holds the plan here in the app's copy of the user only.
        UserInfoHelper.INSTANCE.getUserInfo().user_wealth.free_expire_time = System.currentTimeMillis() + 86_400_000L;
        UserInfoHelper.INSTANCE.getUserInfo().user_wealth.is_free_expire = 1;
        Thread.sleep(1100); // the menu ignores a tap within a second of the last one
        ContentTextView page = ReadSettingsTest.content(read.pageView);
        TestHost.tap(page);
        TestHost.tap(((ReadSettingDialog2) ShadowDialog.getLatestDialog()).autoTurnLayout);
        assertTrue(read.isAutoReading() && read.autoReading);

        Thread.sleep(1100);
        TestHost.tap(page);
        AutoReadDialog dialog = (AutoReadDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_time)).setProgress(0);
        assertEquals(read.getString(R.string.read_txt_autoturnspeed, 3), ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
        TestHost.tap(dialog.findViewById(R.id.fl));
        assertEquals(3, read.autoReadIntervalSec);
        until(() -> ReadBookTest.text(read).contains("High water at six"), "page did not turn: " + ReadBookTest.text(read));
    }
}
