/*
 * Checks MainActivity's permission prompts for manufacturer and brand values set through
 * ShadowBuild. open() waits for a login token, installs providers and builds MainActivity. drain()
 * empties the app's record of started activities, so that opened() and the null check see only
 * starts that follow a tap. Dialogs are taken from ShadowDialog.getLatestDialog(), and guide
 * activities are built from recorded intents. The main looper is idled where a tap's effect is
 * posted.
 */
package com.cylerix.android.novel.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.opened;
import static start.TestHost.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import app.permission.guide.click.AutoStartDialogFragment;
import app.permission.guide.click.AutoStartPermissionDialog;
import app.permission.guide.view.NotificationPermissionDialog;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.permission.autostartguide.HWAutoStartGuideAct;
import com.cylerix.android.novel.permission.autostartguide.OppoAutoStartGuideAct;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/**
 * The start's permission prompts per phone maker: notifications off, the notification dialog leads to the
 * maker's notification-settings guide, which closes from its card; on a first start the auto-start dialog
 * leads to the maker's auto-start guide (with the animated tip), whose button opens the system page.
 */
@RunWith(RobolectricTestRunner.class)
public class OemGuideTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static MainActivity open() throws Exception {
        assertTrue(waitFor(app.ui.login.UserInfoHelper.INSTANCE::hasToken));
        TestHost.installProviders();
        // The "command" extra is set to "no_thing".
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("command", "no_thing")).setup().get();
    }

    static void drain() {
        // Each call removes one recorded start, and the loop ends at null.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    @Test
    public void huaweiNotificationAndAutoStartGuides() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setBrand("HUAWEI");
        // Registers the startup-list activity with the package manager so the guide's intent to it
        // resolves. The last assert expects exactly this component.
        ComponentName startupList = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(startupList);
        // With notifications disabled, the notification dialog is the first prompt.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        open();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof NotificationPermissionDialog && d.isShowing());
        drain();
        TestHost.tap(d.findViewById(R.id.bt_open));
        // opened() takes the started PermissionGuideActivity intent from the application's
        // records. Tapping open must also dismiss the dialog.
        Intent guide = opened(RuntimeEnvironment.getApplication(), PermissionGuideActivity.class);
        assertFalse(d.isShowing());
        PermissionGuideActivity g = Robolectric.buildActivity(PermissionGuideActivity.class, guide).setup().get();
        // Closing from the first guide view's card must finish the guide.
        TestHost.tap(g.findViewById(R.id.guideViewHuawei1).findViewById(R.id.ivClose));
        assertTrue(g.isFinishing());
        // Then the auto-start dialog: "open" goes to the Huawei guide, whose button opens the startup-app list.
        Dialog auto = ShadowDialog.getLatestDialog();
        assertTrue(auto instanceof AutoStartPermissionDialog && auto.isShowing());
        TestHost.tap(auto.findViewById(R.id.bt_open));
        Activity hw = Robolectric.buildActivity(HWAutoStartGuideAct.class, opened(RuntimeEnvironment.getApplication(), HWAutoStartGuideAct.class)).setup().get();
        TestHost.tap(hw.findViewById(R.id.btn_got));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the button's debounce lets taps through again
        assertEquals(startupList, shadowOf(hw).getNextStartedActivity().getComponent());
        assertTrue(hw.isFinishing());
    }

    @Test
    public void oppoAutoStartDialogAndGuide() throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        ShadowBuild.setBrand("OPPO");
        // A first start asks for auto-start; cancel declines: no guide opens.
        open();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AutoStartPermissionDialog && d.isShowing());
        // Drains before the close tap, so the null check below sees only starts caused by the
        // close.
        drain();
        TestHost.tap(d.findViewById(R.id.iv_close));
        assertFalse(d.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
        // The next start asks again; "open" goes to the OPPO auto-start guide, with the animated tip over the home screen.
        MainActivity main = open();
        Dialog d2 = ShadowDialog.getLatestDialog();
        assertTrue(d2 instanceof AutoStartPermissionDialog && d2 != d);
        TestHost.tap(d2.findViewById(R.id.bt_open));
        Intent guide = opened(RuntimeEnvironment.getApplication(), OppoAutoStartGuideAct.class);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tip is a fragment tagged "AutoStartOpenAffirmDialog" on MainActivity's fragment
        // manager, added once the looper has idled.
        Fragment tip = main.getSupportFragmentManager().findFragmentByTag("AutoStartOpenAffirmDialog");
        assertTrue("no auto-start tip", tip != null);
        LottieAnimationView animation = tip.requireView().findViewById(R.id.lottie_view);
        // The Lottie composition loads asynchronously, so the test waits for it.
        assertTrue("the tip's animation never loaded", waitFor(() -> animation.getComposition() != null));
        // The guide's button opens this app's system details page.
        Activity oppo = Robolectric.buildActivity(OppoAutoStartGuideAct.class, guide).setup().get();
        TestHost.tap(oppo.findViewById(R.id.btn_got));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the button's debounce lets taps through again
        Intent settings = shadowOf(oppo).getNextStartedActivity();
        // The settings intent uses the app-details action with "package:" and this app's package
        // as its data.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + oppo.getPackageName(), settings.getDataString());
        assertTrue(oppo.isFinishing());
    }

    @Test
    public void autoStartTipCancelIsNoConfirm() throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        ShadowBuild.setBrand("OPPO");
        MainActivity main = open();
        TestHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_open));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AutoStartDialogFragment tip = (AutoStartDialogFragment) main.getSupportFragmentManager().findFragmentByTag("AutoStartOpenAffirmDialog");
        // A one-element array, so the lambda can record the callback.
        boolean[] confirmed = {false};
        tip.setListener(() -> confirmed[0] = true);
        // "Cancel" on the tip closes it without confirming.
        TestHost.tap(tip.requireView().findViewById(R.id.tv_cancel));
        // isAdded() false means the tip was dismissed, and the listener must not have fired.
        assertFalse(tip.isAdded());
        assertFalse(confirmed[0]);
    }
}
