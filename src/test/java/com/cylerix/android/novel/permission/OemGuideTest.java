package com.cylerix.android.novel.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;

import app.permission.guide.click.AutoStartPermissionDialog;
import app.permission.guide.view.NotificationPermissionDialog;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.MainActivity;
import com.cylerix.android.novel.permission.autostartguide.HWAutoStartGuideAct;
import com.cylerix.android.novel.permission.autostartguide.OppoAutoStartGuideAct;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import start.TestHost;

/** Issue 15 job 5: the start's notification and auto-start dialogs and the guides per phone maker. */
@RunWith(RobolectricTestRunner.class)
public class OemGuideTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    static MainActivity open() throws Exception {
        assertTrue(waitFor(app.ui.login.UserInfoHelper.INSTANCE::hasToken));
        TestHost.installProviders();
        return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("command", "no_thing")).setup().get();
    }

    static List<String> started() {
        List<String> l = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            l.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        return l;
    }

    @Test
    public void huaweiNotificationDialogLeadsToItsGuide() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowBuild.setBrand("HUAWEI");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        open();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof NotificationPermissionDialog && d.isShowing());
        started();
        d.findViewById(R.id.bt_open).performClick();
        Intent[] guide = new Intent[1];
        assertTrue(waitFor(() -> {
            for (Intent i; guide[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(PermissionGuideActivity.class.getName())) guide[0] = i;
            }
            return guide[0] != null;
        }));
        assertFalse(d.isShowing());
        PermissionGuideActivity g = Robolectric.buildActivity(PermissionGuideActivity.class, guide[0]).setup().get();
        g.findViewById(R.id.guideViewHuawei1).findViewById(R.id.ivClose).performClick();
        assertTrue(g.isFinishing());
        assertTrue(Robolectric.buildActivity(HWAutoStartGuideAct.class).setup().get().findViewById(R.id.btn_got) != null);
    }

    @Test
    public void oppoGuidesAndAutoStartDialog() throws Exception {
        ShadowBuild.setManufacturer("OPPO");
        ShadowBuild.setBrand("OPPO");
        // The OPPO notification-settings guide closes from its card.
        PermissionGuideActivity.startGuide(RuntimeEnvironment.getApplication(), 1);
        PermissionGuideActivity g = Robolectric.buildActivity(PermissionGuideActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        g.findViewById(R.id.guideView1).findViewById(R.id.ivClose).performClick();
        assertTrue(g.isFinishing());
        // The OPPO auto-start guide's button opens the app's settings page.
        Activity oppo = Robolectric.buildActivity(OppoAutoStartGuideAct.class).setup().get();
        oppo.findViewById(R.id.btn_got).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(oppo).getNextStartedActivity().getAction());
        // A first start asks for auto-start; cancel declines: no guide opens.
        open();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AutoStartPermissionDialog && d.isShowing());
        started();
        d.findViewById(R.id.iv_close).performClick();
        assertFalse(d.isShowing());
        assertFalse(started().contains(OppoAutoStartGuideAct.class.getName()));
        // The next start asks again; "open" goes to the OPPO auto-start guide.
        open();
        Dialog d2 = ShadowDialog.getLatestDialog();
        assertTrue(d2 instanceof AutoStartPermissionDialog && d2 != d);
        d2.findViewById(R.id.bt_open).performClick();
        assertTrue(started().contains(OppoAutoStartGuideAct.class.getName()));
        // Its animation (an asset) loads on the next looper run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
