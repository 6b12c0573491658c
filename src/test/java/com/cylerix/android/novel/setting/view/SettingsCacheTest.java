/*
 * Walks the settings screen against the server's in-memory data. A 3000-byte chapter file is
 * written into the signed-in user's book folder. The test clears the cache through the confirm
 * dialog and checks the size label, the toast and that the file is gone. It then flips the
 * chapter-update switch, pauses the activity so the settings are sent, and reads the user's stored
 * settings back through setting. Last, it opens the About screen from its recorded intent and
 * compares the version label with the package's versionName.
 */
package com.cylerix.android.novel.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;
import app.dialog.ConfirmDialog;
import app.read.model.BookFileStore;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** Settings: clearing the cache empties the user's book folder; leaving the screen sends its switches to the server; its About page shows the app's version. */
@RunWith(RobolectricTestRunner.class)
public class SettingsCacheTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    /**
     * Reads the store's private users map by reflection and returns that user's setting object.
     * Any failure becomes a RuntimeException that fails the test, including a missing field or an
     * unknown id, whose null lookup throws on getAsJsonObject.
     */
    @SuppressWarnings("unchecked")
    static JsonObject setting(long id) {
        try {
            Object store = TestHost.start().store;
            java.lang.reflect.Field f = store.getClass().getDeclaredField("users");
            f.setAccessible(true);
            return ((Map<Long, JsonObject>) f.get(store)).get(id).getAsJsonObject("setting");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void clearCacheSendSwitchesAndShowVersion() throws Exception {
        // The screen's startup expects these providers, which Robolectric does not create on its
        // own.
        TestHost.installProviders();
        // The user id and the settings request both need the token, and the screen reads the
        // config.
        assertTrue(waitFor(() -> UserInfoHelper.INSTANCE.hasToken() && app.util.AppHelper.getSingleton().getConfigManager().getConfig() != null));
        long uid = UserInfoHelper.INSTANCE.getUserId();
        // The file sits under the signed-in user's id inside the book store directory, the folder
        // that the clear is expected to empty.
        File book = new File(BookFileStore.getInstance().getDirectory() + uid + File.separator + "101" + File.separator + "1.txt");
        book.getParentFile().mkdirs();
        Files.write(book.toPath(), new byte[3000]);
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        TextView size = s.findViewById(R.id.tv_cache_size);
        // The label must start with a digit from 1 to 9 and end in B, so "0" or an empty label
        // keeps waiting, while a size label such as "2.9KB" passes.
        assertTrue("cache size", waitFor(() -> size.getText().toString().matches("[1-9].*B")));
        TestHost.tap(s.findViewById(R.id.ln_cache));
        // The dialog's content view holds the ConfirmDialog as its first child; its confirm button
        // starts the clear.
        ConfirmDialog confirm = (ConfirmDialog) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        TestHost.tap(confirm.confirmView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", size.getText().toString());
        assertEquals(s.getString(R.string.setting_toast_cache_successful), ShadowToast.getTextOfLatestToast());
        assertFalse(book.exists());

        // Leaving the screen sends the switches; the reward switch, hidden and forced off, is sent off.
        CompoundButton chapter = s.findViewById(R.id.st_chapter);
        chapter.setChecked(!chapter.isChecked());
        // The expected value is read after the flip, so the check holds whichever state the switch
        // started in.
        int want = chapter.isChecked() ? 1 : 0;
        c.pause();
        assertTrue("setting sent", waitFor(() -> setting(uid).get("chapter_update_switch_flag").getAsInt() == want));
        assertEquals(0, setting(uid).get("reward_switch_flag").getAsInt());

        TestHost.tap(s.findViewById(R.id.tv_about));
        // Under Robolectric the tap only records the intent; the About screen is then built from
        // it by hand.
        Intent about = shadowOf(s).getNextStartedActivity();
        AboutWeActivity a = Robolectric.buildActivity(AboutWeActivity.class, about).setup().get();
        assertEquals("V " + a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName,
                ((TextView) a.findViewById(R.id.tvVer)).getText().toString());
    }
}
