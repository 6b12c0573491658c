package com.cylerix.android.novel.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** The notification-settings guide on a phone of unknown make: the guide card's close button closes it. */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void unknownRomGuideClosesFromItsCard() {
        PermissionGuideActivity.startGuide(RuntimeEnvironment.getApplication(), 1);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, start.getIntExtra("KEY_GUIDE_MODE", 0));
        PermissionGuideActivity guide = Robolectric.buildActivity(PermissionGuideActivity.class, start).setup().get();
        View card = guide.findViewById(R.id.guideViewByUnknownRom1);
        card.findViewById(R.id.ivClose).performClick();
        assertTrue(guide.isFinishing());
    }
}
