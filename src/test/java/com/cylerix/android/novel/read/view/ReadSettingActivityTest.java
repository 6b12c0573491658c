package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.content.Intent;
import android.view.WindowManager;
import app.read.model.ReadSettings;
import app.read.ui.ReadSettingDialog2;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** The menu's "more" opens the reader settings: keep-screen-on turns off and eye protection on for the reader; tap-left stays a plan feature. */
@RunWith(RobolectricTestRunner.class)
public class ReadSettingActivityTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void keepScreenOnToggleReachesReader() throws Exception {
        ReadActivity read = ReadBookTest.open(101, 0);
        until(() -> read.pageView.getStatus() == 2 && ReadSettingsTest.content(read.pageView) != null, "no page shown");
        Thread.sleep(1100); // the menu ignores a tap within a second of the last one
        ContentTextView page = ReadSettingsTest.content(read.pageView);
        TestHost.tap(page);
        TestHost.tap(((ReadSettingDialog2) ShadowDialog.getLatestDialog()).moreLayout);
        ShadowActivity.IntentForResult open = shadowOf(read).getNextStartedActivityForResult();
        ReadSettingActivity s = Robolectric.buildActivity(ReadSettingActivity.class, open.intent).setup().get();
        assertTrue(s.sc_light.isChecked());
        TestHost.tap(s.sc_light);
        assertFalse(ReadSettings.getInstance().isLongBrightness());
        TestHost.tap(s.sc_tapleft); // a free-plan user is sent to the plan purchase instead
        assertFalse(s.sc_tapleft.isChecked());
        assertFalse(ReadSettings.getInstance().isClickLeftToNext());
        TestHost.tap(s.sc_eyes); // eye protection
        s.finish();
        assertEquals(10010, shadowOf(s).getResultCode());
        shadowOf(read).receiveResult(open.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals(0, read.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(android.view.View.VISIBLE, read.view_eye.getVisibility());
    }
}
