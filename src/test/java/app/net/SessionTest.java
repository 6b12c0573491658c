/*
 * Tests the client's network session against the host server. The guest token from startup is sent
 * with a request, and the JSON answer is parsed into a typed result. A token the server never
 * issued yields code 10004 and a UserBanDialog. ProgressRequestBody can write its body into two
 * sinks in turn. Got records what its callbacks see, and its code starts at 1 so a test can wait
 * for that code to change.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.TestHost.until;

import android.text.TextUtils;

import ad.nativead.UserBanDialog;
import app.net.callback.JsonResponseCallback;
import app.novel.http.NovelHttpClient;
import app.novel.userfeedback.UserManager;
import app.util.AppHelper;
import com.cylerix.android.novel.account.view.EmailEditActivity;
import com.cylerix.android.novelcore.userinfo.entity.SimpleUserInfo;
import java.util.HashMap;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** The guest session from the start, a typed result through NovelHttpClient, and a token error into its login dialog. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    /**
     * Keeps the result and code from whichever callback runs. The failure path sets only the code
     * and leaves result as it was.
     */
    static class Got<T> extends JsonResponseCallback<T> {
        T result;
        int code = 1;

        @Override
        public void onResult(T r, int c, String msg) {
            result = r;
            code = c;
        }

        @Override
        public void onFailure(int c, String msg) {
            code = c;
        }
    }

    @Test
    public void guestTokenIsSentAndAnswerIsTyped() throws Exception {
        UserManager um = AppHelper.getSingleton().getUserManager();
        until(() -> !TextUtils.isEmpty(um.token));
        // The empty anonymous subclass keeps SimpleUserInfo as a type argument of its generic
        // superclass. This is the usual way to let a callback recover its result type at runtime.
        Got<SimpleUserInfo> got = new Got<SimpleUserInfo>() {};
        NovelHttpClient.getInstance().request("/user/get_info", new HashMap<>(), got);
        until(() -> got.code != 1);
        // Code 0 marks success, and the parsed answer must describe the current session's user.
        assertEquals(0, got.code);
        assertEquals(um.getUserId(), got.result.user_info.user_id);
        assertEquals(0, got.result.user_info.type);
    }

    @Test
    public void badTokenShowsLoginDialog() throws Exception {
        UserManager um = AppHelper.getSingleton().getUserManager();
        until(() -> !TextUtils.isEmpty(um.token));
        // An activity is built first, so the login dialog has a window to show in.
        Robolectric.buildActivity(EmailEditActivity.class).setup();
        String token = um.token;
        // Swaps in a token the server never issued. The finally block restores the real one, so
        // later tests keep a working session.
        um.token = "not-issued";
        Got<SimpleUserInfo> got = new Got<SimpleUserInfo>() {};
        NovelHttpClient.getInstance().request("/user/get_info", new HashMap<>(), got);
        try {
            until(() -> ShadowDialog.getLatestDialog() instanceof UserBanDialog);
            // 10004 is the code the client reports for the rejected token.
            assertEquals(10004, got.code);
        } finally {
            um.token = token;
        }
    }

    @Test
    public void progressBodyWrittenAgainGoesToTheNewSink() throws Exception {
        // A retry or a redirect writes the body a second time, into the new connection's sink.
        app.cache.http.ProgressRequestBody body = new app.cache.http.ProgressRequestBody(
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), "abc"), (a, b) -> { });
        // Two separate buffers act as the two connections' sinks.
        okio.Buffer first = new okio.Buffer(), second = new okio.Buffer();
        okio.BufferedSink firstSink = okio.Okio.buffer((okio.Sink) first), secondSink = okio.Okio.buffer((okio.Sink) second);
        body.writeTo(firstSink);
        firstSink.flush();
        body.writeTo(secondSink);
        secondSink.flush();
        // Each buffer must hold the whole body, so the second write really went to the second
        // sink.
        assertEquals("abc", first.readUtf8());
        assertEquals("abc", second.readUtf8());
    }
}
