package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.TestHost.until;

import android.content.pm.ActivityInfo;
import app.read.model.ReadSettings;
import app.read.ui.ReadHorSettingDialog;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** Held sideways, a tap opens the landscape menu; its portrait button turns the reader upright and keeps that setting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ReadLandscapeTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void landscapeMenuTurnsPortrait() throws Exception {
        ReadActivity read = ReadBookTest.open(101, 0);
        until(() -> read.pageView.getStatus() == 2 && ReadSettingsTest.content(read.pageView) != null, "no page shown");
        Thread.sleep(1100); // the menu ignores a tap within a second of the last one
        ContentTextView page = ReadSettingsTest.content(read.pageView);
        TestHost.tap(page);
        ReadHorSettingDialog menu = (ReadHorSettingDialog) ShadowDialog.getLatestDialog();
        TestHost.tap(menu.portraitLayout);
        assertTrue(ReadSettings.getInstance().isPortrait());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, read.getRequestedOrientation());
    }
}
