package com.cylerix.android.novel.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.waitFor;

import android.app.Activity;
import android.widget.TextView;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import start.TestHost;

/** The reading-preference picker shows its two-line heading and loads /preference/configList into its cards; a card returns its page to the caller, skip returns OK. */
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
        // The heading's two lines are the two parts of open_like_txt.
        String[] heading = pick.getString(R.string.open_like_txt).split("\n");
        assertEquals(2, heading.length);
        assertEquals(heading[0], ((TextView) pick.findViewById(R.id.tvTitleLine1)).getText().toString());
        assertEquals(heading[1], ((TextView) pick.findViewById(R.id.tvTitleLine2)).getText().toString());
        // The second card answers with the page_id of the server's second preference once the list has come.
        assertTrue("no cards", waitFor(() -> {
            TestHost.tap(pick.findViewById(R.id.lyPreference2));
            return pick.isFinishing();
        }));
        assertEquals(2000, shadow.getResultCode());
        assertEquals(4, shadow.getResultIntent().getIntExtra("pageId", 0));

        PreferenceConfigActivity skip = Robolectric.buildActivity(PreferenceConfigActivity.class).setup().get();
        TestHost.tap(skip.findViewById(R.id.tv_skip));
        assertTrue(skip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(skip).getResultCode());
    }
}
