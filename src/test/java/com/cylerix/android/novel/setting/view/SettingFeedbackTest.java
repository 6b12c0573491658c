package com.cylerix.android.novel.setting.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.util.AppHelper;
import app.util2.ToastUtils;
import com.cylerix.android.novel.free.R;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** Settings switch sent to the server on pause, the about version, feedback (too short, submitted, listed), stored language. */
@RunWith(RobolectricTestRunner.class)
public class SettingFeedbackTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static void waitFor(String what, BooleanSupplier ok) throws Exception {
        assertTrue(what, TestHost.waitFor(ok));
    }

    @SuppressWarnings("unchecked")
    static JsonObject serverUser(long id) throws Exception {
        Object store = TestHost.start().store;
        Field f = store.getClass().getDeclaredField("users");
        f.setAccessible(true);
        return ((Map<Long, JsonObject>) f.get(store)).get(id);
    }

    @Test
    public void settingsAboutAndFeedback() throws Exception {
        waitFor("guest login", () -> AppHelper.getSingleton().getUserManager().getCachedUserInfo() != null);
        long uid = AppHelper.getSingleton().getUserManager().getCachedUserInfo().user_info.user_id;
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        CompoundButton comment = c.get().findViewById(R.id.st_comment);
        boolean on = !comment.isChecked();
        comment.setChecked(on);
        c.pause();
        waitFor("setting stored", () -> {
            try {
                return serverUser(uid).getAsJsonObject("setting").get("comment_switch_flag").getAsInt() == (on ? 1 : 0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        AboutWeActivity about = Robolectric.buildActivity(AboutWeActivity.class).setup().get();
        assertEquals("V " + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.tvVer)).getText().toString());

        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = fb.findViewById(R.id.etContent);
        content.setText("too short");
        fb.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fb.getString(R.string.feedback_txt_describe_clearly), ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        content.setText("The reader skips chapter three.");
        fb.findViewById(R.id.tv_submit).performClick();
        waitFor("feedback sent", fb::isFinishing);
        assertEquals(fb.getString(R.string.edit_toast_email_submit), ShadowToast.getTextOfLatestToast());

        // A repeated request within 15 s is answered from the app's own response cache (CacheInterceptor).
        long end = System.currentTimeMillis() + 15_500;
        waitFor("cache expiry", () -> System.currentTimeMillis() > end);
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_feedback_lsit);
        waitFor("feedback listed", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1);

        // The language choice is stored and read back when the next screen is made (the confirm
        // button also ends the process, so the stored part is taken alone).
        AppHelper.saveLanguage(list, "es");
        assertEquals("es", Robolectric.buildActivity(AboutWeActivity.class).setup().get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        AppHelper.saveLanguage(list, "en");
    }
}
