/*
 * Robolectric test that a start with an older stored config still ends up with the server's
 * current one. Class setup changes the host's seed config to popup 42 and free_is_show_comment 1.
 * EarlierStart stores a config with popup 41 and 0 before the app's own onCreate runs. The test
 * then sends the launcher intent through the splash screen and checks the popup shown and the
 * config value.
 */
package com.cylerix.android.novel.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import app.launch.PopUpDialog;
import app.screen.App;
import app.util.AppHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** A start after the server changed its config: the app asks for it again, so the new start popup shows. */
@RunWith(RobolectricTestRunner.class)
public class ConfigStartTest {
    /**
     * Popup JSON template; %d takes the popup id, so the two configs differ only in that id.
     */
    static final String POPUP = "{\"popup_id\":%d,\"popup_target_type\":3,\"popup_target_url\":\"book\",\"end_time\":9999999999999,\"param\":{\"param_1\":\"101\"}}";

    @BeforeClass
    public static void host() throws Exception {
        JsonObject config = TestHost.seed().getAsJsonObject("config");
        config.add("popup_info", JsonParser.parseString(String.format(POPUP, 42)));
        config.addProperty("free_is_show_comment", 1);
    }

    /** The app as installed: an earlier start stored the server's config of then, with popup 41. */
    public static class EarlierStart extends App {
        @Override
        public void onCreate() {
            // Written before super.onCreate(), so the app finds this stored config when it starts.
            getSharedPreferences("CommonLibrary", Context.MODE_PRIVATE).edit()
                    .putString("KEY_SAVE_CONFIG_INFO", "{\"free_is_show_comment\":0,\"popup_info\":" + String.format(POPUP, 41) + "}").commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = EarlierStart.class)
    public void startAfterServerChangeShowsNewPopup() throws Exception {
        LaunchRoutingTest.throughSplash(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop instanceof PopUpDialog && pop.isShowing());
        assertEquals(42, ((PopUpDialog) pop).getPopUpInfo().popup_id);
        // The new value shows the config was fetched again and not only read from storage.
        assertEquals(1, AppHelper.getSingleton().getConfigManager().getConfig().free_is_show_comment);
    }
}
