package com.cylerix.android.novel.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.waitFor;

import android.app.Activity;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import start.TestHost;

/** The reading-preference picker loads /preference/configList into its cards; a card returns its page to the caller, skip returns OK. */
@RunWith(RobolectricTestRunner.class)
public class PreferencePickerTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void cardReturnsItsPageAndSkipReturnsOk() throws Exception {
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        PreferenceConfigActivity pick = Robolectric.buildActivity(PreferenceConfigActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(pick);
        // The second card answers with the page_id of the server's second preference once the list has come.
        assertTrue("no cards", waitFor(() -> {
            pick.findViewById(R.id.lyPreference2).performClick();
            return pick.isFinishing();
        }));
        assertEquals(2000, shadow.getResultCode());
        assertEquals(4, shadow.getResultIntent().getIntExtra("pageId", 0));

        PreferenceConfigActivity skip = Robolectric.buildActivity(PreferenceConfigActivity.class).setup().get();
        skip.findViewById(R.id.tv_skip).performClick();
        assertTrue(skip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(skip).getResultCode());
    }
}
