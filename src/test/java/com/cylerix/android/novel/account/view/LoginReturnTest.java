/*
 * Checks that a registration started over an already running MainActivity returns to that
 * instance. The home is set up first, then LoginActivity's email login sheet is opened and swapped
 * for the register sheet, where matching passwords are entered and register is tapped. Once login
 * finishes, the test checks that the intent it started resolves to a singleTask activity. It
 * delivers that intent to the running home through newIntent, after which the home's name field
 * must show the session's display name.
 */
package com.cylerix.android.novel.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.MainActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import start.TestHost;

/** A login started over the running home returns to that home (singleTask: its onNewIntent), which shows the signed-in reader. */
@RunWith(RobolectricTestRunner.class)
public class LoginReturnTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void loginReturnsToTheRunningHome() throws Exception {
        TestHost.installProviders();
        // waitFor returns whether the condition came true, so a timeout fails the assertion
        // instead of passing silently.
        assertTrue(TestHost.waitFor(UserInfoHelper.INSTANCE::hasToken));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("command", "no_thing")).setup();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestHost.tap(login.findViewById(R.id.tvEmail));
        assertTrue(TestHost.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog") != null
                && login.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog").getView() != null));
        TestHost.tapText(login.getSupportFragmentManager().findFragmentByTag("EmailLoginDialog").requireView().findViewById(R.id.tvRegNow),
                login.getString(R.string.register_txt_register_now));
        // The register sheet replaces the login sheet; both the fragment and its view must exist
        // before the fields are filled.
        assertTrue(TestHost.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("EmailRegisterDialog") != null
                && login.getSupportFragmentManager().findFragmentByTag("EmailRegisterDialog").getView() != null));
        View reg = login.getSupportFragmentManager().findFragmentByTag("EmailRegisterDialog").requireView();
        ((EditText) reg.findViewById(R.id.etEmail)).setText("returning@example.org");
        ((EditText) reg.findViewById(R.id.etPwd)).setText("secret1");
        ((EditText) reg.findViewById(R.id.etPwd2)).setText("secret1");
        TestHost.tap(reg.findViewById(R.id.tvReg));
        // LoginActivity finishes only after the registration succeeds.
        assertTrue(TestHost.waitFor(login::isFinishing));

        // Android hands a singleTask activity's new start to the running instance.
        Intent back = shadowOf(login).getNextStartedActivity();
        // The launch mode is read from the manifest entry of the component the intent names.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // Robolectric does not route the intent to the running instance, so the test hands it over
        // as the system would.
        home.newIntent(back);
        // The expected text is whatever the session reports as the display name, not a fixed
        // string.
        assertEquals(UserInfoHelper.INSTANCE.getDisplayName(), ((TextView) home.get().findViewById(R.id.tvName)).getText().toString());
    }
}
