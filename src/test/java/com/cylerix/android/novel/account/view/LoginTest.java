package com.cylerix.android.novel.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.TestHost.until;

import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

    static LoginActivity a;

    /** Opens LoginActivity and taps Email; returns the email login sheet's view. */
    static View emailSheet() throws Exception {
        until(() -> UserInfoHelper.INSTANCE.hasToken());
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.tvEmail).performClick();
        until(() -> a.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog") != null
                && a.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog").getView() != null);
        return a.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog").getView();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void registerLoginAndLogout() throws Exception {
        String ok = RuntimeEnvironment.getApplication().getString(R.string.login_toast_successful);
        View login = emailSheet();
        TextView regNow = login.findViewById(R.id.tvRegNow);
        Spanned text = (Spanned) regNow.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(regNow);
        until(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("EmailRegisterDialog");
            return f != null && f.getView() != null;
        });
        View reg = a.getSupportFragmentManager().findFragmentByTag("EmailRegisterDialog").getView();
        type(reg, R.id.etEmail, "reader@example.org");
        type(reg, R.id.etPwd, "secret1");
        type(reg, R.id.etPwd2, "secret2");
        reg.findViewById(R.id.tvReg).performClick();
        String differ = a.getString(R.string.register_txt_password_different);
        until(() -> differ.equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.etPwd2, "secret1");
        reg.findViewById(R.id.tvReg).performClick();
        until(() -> ok.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoHelper.INSTANCE.isTourist());
        long id = UserInfoHelper.INSTANCE.getUserId();

        // Log in again with the same address and password from a fresh screen.
        ShadowToast.reset();
        View again = emailSheet();
        type(again, R.id.etEmail, "reader@example.org");
        type(again, R.id.etPwd, "secret1");
        again.findViewById(R.id.tvLogin).performClick();
        until(() -> ok.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(id, UserInfoHelper.INSTANCE.getUserId());

        // The server bans the account: its next request answers 10050, and the logout check logs it out to a new guest session.
        java.lang.reflect.Field users = com.cylerix.android.novel.server.Store.class.getDeclaredField("users");
        users.setAccessible(true);
        ((java.util.Map<Long, com.google.gson.JsonObject>) users.get(TestHost.start().store)).get(id).addProperty("banned", 1);
        int[] code = {0};
        app.novel.http.NovelHttpClient.getInstance().request("/user/get_info", new java.util.HashMap<>(), new JsonResponseCallback<Object>() {
            public void onResult(Object r, int c, String m) {
            }

            public void onFailure(int c, String m) {
                code[0] = c;
            }
        });
        until(() -> code[0] == 10050);
        until(() -> UserInfoHelper.INSTANCE.isTourist() && UserInfoHelper.INSTANCE.getUserId() != id
                && !TextUtils.isEmpty(AppHelper.getSingleton().getUserManager().token));
    }

    /** The email sheet's own answers: a bad address, an empty password, and a wrong password from the server. */
    @Test
    public void emailLoginMistakes() throws Exception {
        View login = emailSheet();
        type(login, R.id.etEmail, "not-an-address");
        login.findViewById(R.id.tvLogin).performClick();
        String bad = a.getString(R.string.edit_toast_email_error), noPwd = a.getString(R.string.register_txt_enter_password);
        until(() -> bad.equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.etEmail, "reader@example.org");
        login.findViewById(R.id.tvLogin).performClick();
        until(() -> noPwd.equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.etPwd, "wrong1");
        login.findViewById(R.id.tvLogin).performClick();
        String wrong = a.getString(R.string.register_txt_error);
        until(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserInfoHelper.INSTANCE.isTourist());
    }
}
