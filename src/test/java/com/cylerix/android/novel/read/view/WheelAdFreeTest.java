package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.os.Looper;
import android.view.View;
import app.novel.turntable.TurntableDialog;
import app.ui.login.UserInfoHelper;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** Ad-free time from the lucky wheel: starting its countdown in the reader hides the reader's ad slot while it runs. */
@RunWith(RobolectricTestRunner.class)
public class WheelAdFreeTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void wheelAdFreeHidesReaderAds() throws Exception {
        ReadActivity read = ReadBookTest.open(101, 0);
        assertEquals(View.VISIBLE, read.ad_small_native.getVisibility());
        // The wheel's prize of 30 minutes without ads, won and not yet started, on the server.
        java.lang.reflect.Field f = com.cylerix.android.novel.server.Store.class.getDeclaredField("users");
        f.setAccessible(true);
        ((Map<Long, JsonObject>) f.get(TestHost.start().store)).get(UserInfoHelper.INSTANCE.getUserId()).addProperty("ad_time", 30 * 60_000L);
        TurntableDialog wheel = TurntableDialog.showIn(read);
        until(() -> wheel.getView() != null, "no wheel");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // its button ignores taps within 1.5 s
        TestHost.tap(wheel.getBinding().adHint); // starts the countdown (/lottery/ad)
        until(() -> read.ad_small_native.getVisibility() == View.GONE, "reader's ad still shown");
        assertFalse(UserInfoHelper.INSTANCE.shouldShowAd(true));
    }
}
