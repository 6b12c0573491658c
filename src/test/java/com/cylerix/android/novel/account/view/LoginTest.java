/*
 * Exercises email sign-up, sign-in and account banning through LoginActivity's bottom sheets
 * against the test server. emailSheet waits for a guest token, builds a fresh LoginActivity into
 * the shared field a, taps Email and returns the login sheet's view; type fills one EditText.
 * registerLoginAndLogout registers, logs in again expecting the same user id, then marks the user
 * banned in the store and sends a request. It expects error code 10050 and a switch to a new guest
 * with a token. emailLoginMistakes checks the sheet's toasts for bad input, its password eye and
 * its clear button.
 */
package com.cylerix.android.novel.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.TestHost.until;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import app.net.callback.JsonResponseCallback;
import app.ui.login.UserInfoHelper;
import app.util.AppHelper;
import com.cylerix.android.novel.free.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** Email register, email login, and a banned account logged out back to a guest. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static void type(View v, int id, String s) {
        ((EditText) v.findViewById(id)).setText(s);
    }

    /**
     * Each emailSheet call replaces this activity, so later lookups always use the most recent
     * screen.
     */
    static LoginActivity a;

    /** Opens LoginActivity and taps Email; returns the email login sheet's view. */
    static View emailSheet() throws Exception {
        until(() -> UserInfoHelper.INSTANCE.hasToken());
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestHost.tap(a.findViewById(R.id.tvEmail));
        // The sheet is shown asynchronously; both the fragment and its created view are needed
        // before returning it.
        until(() -> a.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog") != null
                && a.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog").getView() != null);
        return a.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog").getView();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void registerLoginAndLogout() throws Exception {
        String ok = RuntimeEnvironment.getApplication().getString(R.string.login_toast_successful);
        View login = emailSheet();
        TestHost.tapText(login.findViewById(R.id.tvRegNow), a.getString(R.string.register_txt_register_now));
        until(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("EmailRegisterDialog");
            return f != null && f.getView() != null;
        });
        View reg = a.getSupportFragmentManager().findFragmentByTag("EmailRegisterDialog").getView();
        type(reg, R.id.etEmail, "reader@example.org");
        type(reg, R.id.etPwd, "secret1");
        // The two passwords differ on purpose, so the first attempt must stop at the mismatch
        // toast.
        type(reg, R.id.etPwd2, "secret2");
        TestHost.tap(reg.findViewById(R.id.tvReg));
        String differ = a.getString(R.string.register_txt_password_different);
        until(() -> differ.equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.etPwd2, "secret1");
        TestHost.tap(reg.findViewById(R.id.tvReg));
        until(() -> ok.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoHelper.INSTANCE.isTourist());
        // Kept to prove the later login reaches the same account and the ban later yields a
        // different guest.
        long id = UserInfoHelper.INSTANCE.getUserId();

        // Log in again with the same address and password from a fresh screen.
        ShadowToast.reset();
        View again = emailSheet();
        type(again, R.id.etEmail, "reader@example.org");
        type(again, R.id.etPwd, "secret1");
        TestHost.tap(again.findViewById(R.id.tvLogin));
        until(() -> ok.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(id, UserInfoHelper.INSTANCE.getUserId());

        // The server bans the account: its next request answers 10050, and the logout check logs it out to a new guest session.
        java.lang.reflect.Field users = com.cylerix.android.novel.server.Store.class.getDeclaredField("users");
        users.setAccessible(true);
        ((java.util.Map<Long, com.google.gson.JsonObject>) users.get(TestHost.start().store)).get(id).addProperty("banned", 1);
        // A one-element array lets the anonymous callback record the failure code.
        int[] code = {0};
        // Any request on the banned session will do; results are ignored and only the failure code
        // is captured.
        app.novel.http.NovelHttpClient.getInstance().request("/user/get_info", new java.util.HashMap<>(), new JsonResponseCallback<Object>() {
            public void onResult(Object r, int c, String m) {
            }

            public void onFailure(int c, String m) {
                code[0] = c;
            }
        });
        until(() -> code[0] == 10050);
        // Logout is complete only when the session is a guest again under a new id and holds a
        // non-empty token.
        until(() -> UserInfoHelper.INSTANCE.isTourist() && UserInfoHelper.INSTANCE.getUserId() != id
                && !TextUtils.isEmpty(AppHelper.getSingleton().getUserManager().token));
    }

    /** The email sheet's own answers: a bad address, an empty password, and a wrong password from the server; its eye and clear buttons. */
    @Test
    public void emailLoginMistakes() throws Exception {
        View login = emailSheet();
        // The address is checked before the password: with both invalid, only the address toast is
        // expected.
        type(login, R.id.etEmail, "not-an-address");
        TestHost.tap(login.findViewById(R.id.tvLogin));
        String bad = a.getString(R.string.edit_toast_email_error), noPwd = a.getString(R.string.register_txt_enter_password);
        until(() -> bad.equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.etEmail, "reader@example.org");
        TestHost.tap(login.findViewById(R.id.tvLogin));
        until(() -> noPwd.equals(ShadowToast.getTextOfLatestToast()));
        // A well-formed address and a password pass the sheet's own checks, so this refusal comes
        // from the server.
        type(login, R.id.etPwd, "wrong1");
        TestHost.tap(login.findViewById(R.id.tvLogin));
        String wrong = a.getString(R.string.register_txt_error);
        until(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserInfoHelper.INSTANCE.isTourist());

        // The eye shows the typed password; the clear button empties both fields.
        EditText pwd = login.findViewById(R.id.etPwd);
        TestHost.tap(login.findViewById(R.id.ivPwd));
        // The eye switches the field to a visible-password variation of the text class.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT, pwd.getInputType());
        TestHost.tap(login.findViewById(R.id.emailClose));
        // The concatenation equals "" only when both fields are empty.
        assertEquals("", pwd.getText().toString() + ((EditText) login.findViewById(R.id.etEmail)).getText());
    }
}
