package app.account.vipview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import com.cylerix.android.novel.home.MainActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.TestHost;

/** The Me tab: the user's name and id, and the VIP products from /pay/item and the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    public static void until(BooleanSupplier c) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(c.getAsBoolean());
    }

    /** Opens MainActivity on the Me tab, as MainActivity.openMeTab does, and waits for the products. */
    public static MeFragment openMe() throws Exception {
        TestHost.installProviders();
        until(() -> UserInfoHelper.INSTANCE.hasToken() && UserInfoHelper.INSTANCE.getUserId() > 0);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("command", "tab_me");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        MeFragment me = (MeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get();
        until(() -> ((RecyclerView) me.requireView().findViewById(R.id.recyclerVipBuy)).getAdapter().getItemCount() > 0);
        return me;
    }

    @Test
    public void showsUserAndVipProducts() throws Exception {
        MeFragment me = openMe();
        long id = UserInfoHelper.INSTANCE.getUserId();
        until(() -> ("ID:" + id).equals(((TextView) me.requireView().findViewById(R.id.tvId)).getText().toString()));
        assertEquals(UserInfoHelper.INSTANCE.getDisplayName(), ((TextView) me.requireView().findViewById(R.id.tvName)).getText().toString());
        assertEquals(3, ((RecyclerView) me.requireView().findViewById(R.id.recyclerVipBuy)).getAdapter().getItemCount());
    }
}
