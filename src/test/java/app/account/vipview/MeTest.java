/*
 * Robolectric tests for the Me tab, built around openMe, which other test classes also call.
 * openMe starts from the shared host, waits until the login state has a token and a positive user
 * id, launches MainActivity with the tab_me command, and returns only once the VIP product list
 * has rows. The first test checks the name and id labels, the product count and the texts of the
 * VIP help sheet. The second waits for the unread badge, then taps each link and matches it, by
 * array index, to the activity it starts.
 */
package app.account.vipview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.MainActivity;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** The Me tab: the user's name and id, the VIP products from /pay/item and the billing stand-in, and the VIP help sheet. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Starts the test host once, before any test in this class runs.
     */
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    /** Opens MainActivity on the Me tab, as MainActivity.openMeTab does, and waits for the products. */
    public static MeFragment openMe() throws Exception {
        // Providers go in first, and the wait after them polls until UserInfoHelper holds both a
        // token and a positive id, so the activity never opens before the login state is ready.
        TestHost.installProviders();
        until(() -> UserInfoHelper.INSTANCE.hasToken() && UserInfoHelper.INSTANCE.getUserId() > 0);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("command", "tab_me");
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached by the time the next line searches them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        // findFirst().get() throws NoSuchElementException when no MeFragment is attached, failing
        // the caller before it reaches any wait.
        MeFragment me = (MeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get();
        until(() -> ((RecyclerView) me.requireView().findViewById(R.id.recyclerVipBuy)).getAdapter().getItemCount() > 0);
        return me;
    }

    @Test
    public void showsUserAndVipProducts() throws Exception {
        MeFragment me = openMe();
        long id = UserInfoHelper.INSTANCE.getUserId();
        // The label must equal "ID:" plus the id, e.g. id 42 shows "ID:42". It is polled rather
        // than read once because it may fill in after openMe returns.
        until(() -> ("ID:" + id).equals(((TextView) me.requireView().findViewById(R.id.tvId)).getText().toString()));
        assertEquals(UserInfoHelper.INSTANCE.getDisplayName(), ((TextView) me.requireView().findViewById(R.id.tvName)).getText().toString());
        // Exactly three products are expected from the host's answer.
        assertEquals(3, ((RecyclerView) me.requireView().findViewById(R.id.recyclerVipBuy)).getAdapter().getItemCount());
        // The help icon's sheet says what VIP gives, as the tab's VIP list does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the icon ignores taps 1.5 s apart
        // ShadowDialog.getLatestDialog on the next line then returns the sheet this tap opened.
        TestHost.tap(me.requireView().findViewById(R.id.ivFaq));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View help = sheet.getWindow().getDecorView();
        // Each string resource must occur somewhere in the sheet's view tree. The resource text
        // doubles as the assertion message, so a failure names the missing line.
        for (int s : new int[] {R.string.all_ad_close, R.string.read_txt_volumebutton, R.string.read_txt_autoturn, R.string.read_txt_goodforeyes,
                R.string.vip_privilege_readbg, R.string.vip_privilege_tag}) {
            java.util.ArrayList<android.view.View> t = new java.util.ArrayList<>();
            help.findViewsWithText(t, me.getString(s), android.view.View.FIND_VIEWS_WITH_TEXT);
            assertTrue(me.getString(s), !t.isEmpty());
        }
        TestHost.tap(help.findViewById(R.id.ivClose));
        assertTrue(!sheet.isShowing());
    }

    /** The mailbox badge counts the unread inbox (/novel/red); settings, mailbox, feedback and, for a guest, name and avatar card open their screens. */
    @Test
    public void badgeAndLinks() throws Exception {
        MeFragment me = openMe();
        TextView badge = me.requireView().findViewById(R.id.tvMailboxNum);
        // Prefixing "0" lets parseInt accept an empty badge, which parses as 0, and leaves a count
        // such as "3" as "03", which is 3. The wait therefore ends only when the badge is visible
        // and shows more than zero.
        until(() -> badge.getVisibility() == android.view.View.VISIBLE && Integer.parseInt("0" + badge.getText()) > 0);
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        android.app.Activity main = me.requireActivity();
        // ids and screens are parallel arrays: tapping ids[i] must start screens[i]. The name row
        // and the avatar both expect LoginActivity.
        int[] ids = {R.id.ivSet, R.id.llMailBox, R.id.llFeedback, R.id.llName, R.id.ivAvatar};
        Class<?>[] screens = {com.cylerix.android.novel.setting.view.SettingActivity.class, com.cylerix.android.novel.inbox.InboxActivity.class,
                com.cylerix.android.novel.setting.view.FeedbackActivity.class, com.cylerix.android.novel.account.view.LoginActivity.class,
                com.cylerix.android.novel.account.view.LoginActivity.class};
        for (int i = 0; i < ids.length; i++) {
            TestHost.tap(me.requireView().findViewById(ids[i]));
            // getNextStartedActivity takes the oldest intent not yet read, so each tap is matched
            // to its own screen only if each tap starts exactly one activity.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
