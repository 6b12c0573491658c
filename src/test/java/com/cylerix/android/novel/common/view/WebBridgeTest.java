/*
 * Robolectric test of the JavaScript bridge given to the privacy web page. It waits for a token,
 * taps the privacy link on the about screen and builds the started web activity. It then takes the
 * object registered as _IGA on the WebView and calls its methods directly. These calls check the
 * client and user info JSON, a toast, the login and native-view routes, and closing the page.
 */
package com.cylerix.android.novel.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.novel.util.WebBridge;
import app.ui.login.UserInfoHelper;
import app.util.AppHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.setting.view.AboutWeActivity;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import static start.TestHost.waitFor;

import start.TestHost;

/** AboutWe's privacy link opens the web page; the page's script calls the _IGA bridge (done here as the page would). */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }


    @Test
    public void privacyPageBridgeAnswersThePage() throws Exception {
        // The user info checked below reads the user id and token, so both must exist first.
        assertTrue(waitFor(UserInfoHelper.INSTANCE::hasToken));
        AboutWeActivity about = Robolectric.buildActivity(AboutWeActivity.class).setup().get();
        TestHost.tap(about.findViewById(R.id.tv_privacy));
        Intent open = shadowOf(about).getNextStartedActivity();
        assertEquals(IggWebViewActivity.class.getName(), open.getComponent().getClassName());
        IggWebViewActivity web = Robolectric.buildActivity(IggWebViewActivity.class, open).setup().get();
        assertEquals(about.getString(R.string.about_txt_privacy), web.tvTitle.getText().toString());
        // Robolectric's WebView shadow returns the object added under that name with
        // addJavascriptInterface.
        WebBridge bridge = (WebBridge) shadowOf(web.mWebView).getJavascriptInterface("_IGA");

        JSONObject client = new JSONObject(bridge.getClientInfo()).getJSONObject("base");
        assertEquals(web.getPackageName(), client.getString("package_name"));
        assertEquals(String.valueOf(UserInfoHelper.INSTANCE.getUserId()), client.getString("user_id"));
        assertEquals(AppHelper.getSingleton().getUserManager().token, new JSONObject(bridge.getUserInfo()).getString("token"));

        // The message arrives as JSON, the form the page sends, and waitFor covers a toast that is
        // posted later.
        bridge.toast("{\"message\":\"hello page\",\"duration\":1}");
        waitFor(() -> "hello page".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("hello page", ShadowToast.getTextOfLatestToast());

        // A guest asked to log in gets the login screen.
        bridge.login("cb1");
        // Idling the main looper runs whatever the bridge posted, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));

        bridge.openNativeView("{\"viewType\":\"bookDetail\",\"bookId\":\"1001\"}");
        // The wait uses peek, so the intent stays queued for the getNextStartedActivity call that
        // follows.
        waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
        assertTrue(shadowOf(web).getNextStartedActivity().getComponent().getClassName().endsWith("NovelDetailsActivity"));

        bridge.closeWebview();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }
}
