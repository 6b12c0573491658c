/*
 * Runs the email-binding flow against the test server. Tapping PersonInfoActivity's email row
 * records a start of EmailEditActivity, which the test builds from that intent. After the
 * send-code tap, the test reads the mailed code from the server store's private codes map, keyed
 * by address. It first submits a wrong code and expects the error toast with the screen still
 * open. It then submits the real code and expects the screen to finish, the submit toast to show
 * and the address to appear on the cached user info.
 */
package com.cylerix.android.novel.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.content.Intent;
import android.widget.EditText;

import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** Bind an email: the email row opens EmailEditActivity; send code, a wrong code is refused, the mailed code binds. */
@RunWith(RobolectricTestRunner.class)
public class EmailEditTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bindEmail() throws Exception {
        until(() -> UserInfoHelper.INSTANCE.hasToken());
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        TestHost.tap(info.findViewById(R.id.llEmail));
        // Robolectric records the start instead of performing it; the test builds the edit screen
        // from that intent.
        Intent next = shadowOf(info).getNextStartedActivity();
        EmailEditActivity edit = Robolectric.buildActivity(EmailEditActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.etEmail)).setText("owl@example.org");
        TestHost.tap(edit.findViewById(R.id.tvSendCode));
        // The server mails the code; the test reads it from the server's store.
        Field f = TestHost.start().store.getClass().getDeclaredField("codes");
        f.setAccessible(true);
        Map<String, JsonObject> codes = (Map<String, JsonObject>) f.get(TestHost.start().store);
        // Sending the code is asynchronous, so the wait ends only when the store holds an entry
        // for this address.
        until(() -> codes.containsKey("owl@example.org"));
        // A wrong code: the code error is shown and the screen stays.
        ((EditText) edit.findViewById(R.id.etCode)).setText("wrong");
        TestHost.tap(edit.findViewById(R.id.tv_right_one));
        until(() -> edit.getString(R.string.edit_toast_email_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.etCode)).setText(codes.get("owl@example.org").get("code").getAsString());
        TestHost.tap(edit.findViewById(R.id.tv_right_one));
        until(edit::isFinishing);
        until(() -> edit.getString(R.string.edit_toast_email_submit).equals(ShadowToast.getTextOfLatestToast()));
        // The bound address must also reach the locally cached user info, not only the server.
        assertEquals("owl@example.org", UserInfoHelper.INSTANCE.getUserInfo().user_info.email);
    }
}
