/*
 * Signs in through Google and then Facebook on two LoginActivity instances, feeding each SDK's
 * result instead of running its interface. signedIn waits for the success toast, checks that the
 * session is no longer a guest, and calls stored to find a server user record for the current user
 * id whose "third" value matches. It also checks that the activity finished and started
 * MainActivity, then resets toasts so the next wait needs a new one. The expected "third" values
 * pair a number with the SDK's identifier, as in "3:id-token-41" and "2:fb-77".
 */
package com.cylerix.android.novel.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.app.Activity;
import android.content.Intent;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** Google and Facebook sign-in: the SDK's account goes to /user/third_login; toast, session, back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @SuppressWarnings("unchecked")
    static boolean stored(String third) throws Exception {
        Field f = TestHost.start().store.getClass().getDeclaredField("users");
        f.setAccessible(true);
        // Scans every stored user; a record counts only if it has "third", that value matches, and
        // its user_id is the signed-in user's.
        return ((Map<Long, JsonObject>) f.get(TestHost.start().store)).values().stream()
                .anyMatch(u -> u.has("third") && u.get("third").getAsString().equals(third) && u.get("user_id").getAsLong() == UserInfoHelper.INSTANCE.getUserId());
    }

    static void signedIn(LoginActivity a, String third) throws Exception {
        String ok = a.getString(R.string.login_toast_successful);
        until(() -> ok.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoHelper.INSTANCE.isTourist());
        assertTrue(stored(third));
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ShadowToast.reset();
    }

    @Test
    public void googleThenFacebook() throws Exception {
        TestHost.installProviders();
        until(() -> UserInfoHelper.INSTANCE.hasToken());

        // Google: the tap starts the SDK's sign-in screen; the test hands back its signed-in account.
        LoginActivity g = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestHost.tap(g.findViewById(R.id.tvGoogle));
        // The recorded request is reused below so the result is matched to the same request.
        Intent signIn = shadowOf(g).getNextStartedActivityForResult().intent;
        // A signed-in account whose id token is the one expected in the stored "third" value.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-41", "id-token-41", "kit@example.org", "Kit", "Kit", "Lane", null, 0L, "obf", new HashSet<>());
        // These extras carry the account and a status code of 0, which Google Play services treats
        // as success.
        Intent data = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", new Status(0));
        // Delivers the result to the activity's onActivityResult as if the sign-in screen had
        // returned.
        shadowOf(g).receiveResult(signIn, Activity.RESULT_OK, data);
        signedIn(g, "3:id-token-41");

        // Facebook: a profile the SDK already holds is sent straight away.
        com.facebook.Profile.setCurrentProfile(new com.facebook.Profile("fb-77", "Ada", null, "Byte", "Ada Byte", null));
        LoginActivity f = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestHost.tap(f.findViewById(R.id.tvFacebook));
        signedIn(f, "2:fb-77");
    }
}
