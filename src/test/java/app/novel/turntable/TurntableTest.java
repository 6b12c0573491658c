package app.novel.turntable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.account.vipview.MeTest;
import app.jalrafen.edit2.JalraFenFragment;
import app.novel.userfeedback.UserManager;
import app.ui.login.UserInfoHelper;
import app.util.AppHelper;
import app.turntable.adapter.PrizeAdapter;
import com.cylerix.android.novel.free.R;
import app.databinding.TurntablePrizeBinding;
import com.cylerix.android.novel.home.MainActivity;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.TestHost;

/** The lucky wheel from the shelf's button: /lottery/v2/user fills the prizes, a spin shows its result dialog; the next spin goes through a rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class TurntableTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void spinShowsResult() throws Exception {
        TestHost.installProviders();
        // A reader signed in through Facebook (the SDK's result handed to the app), so the prize stays off the shared guest.
        UserManager um = AppHelper.getSingleton().getUserManager();
        MeTest.until(() -> UserInfoHelper.INSTANCE.hasToken());
        um.login(3, "wheel-reader", "fb-token", null);
        MeTest.until(() -> !UserInfoHelper.INSTANCE.isTourist());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        JalraFenFragment shelf = (JalraFenFragment) fm.getFragments().stream().filter(f -> f instanceof JalraFenFragment).findFirst().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shelf.requireView().findViewById(R.id.floatingActionButton).performClick();
        MeTest.until(() -> fm.findFragmentByTag("TurntableDialog") != null && fm.findFragmentByTag("TurntableDialog").getView() != null);
        RecyclerView list = fm.findFragmentByTag("TurntableDialog").requireView().findViewById(R.id.recycleTurntable);
        MeTest.until(() -> list.getAdapter().getItemCount() == 9);
        PrizeAdapter prizes = (PrizeAdapter) list.getAdapter();
        int centre = 0;
        while (!Boolean.TRUE.equals(prizes.getPrizes().get(centre).isCenterLuckDraw().get())) centre++;
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TurntablePrizeBinding b = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(centre).itemView);
        b.container.performClick();
        MeTest.until(() -> fm.getFragments().stream().anyMatch(f -> String.valueOf(f.getTag()).startsWith("onLuckDrawResult")));
        Fragment result = fm.getFragments().stream().filter(f -> String.valueOf(f.getTag()).startsWith("onLuckDrawResult")).findFirst().get();
        assertEquals(4, centre);
        assertTrue(result instanceof PrizeResultDialog || result instanceof TurntableResultAdDialog || result instanceof BookResultDialog);

        // The next spin first plays a rewarded ad (stand-in); its reward runs the draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MeTest.until(() -> Integer.valueOf(2).equals(prizes.getPrizes().get(4).getLuckDrawSurplusCount().get()));
        b.container.performClick();
        MeTest.until(() -> fm.getFragments().stream().filter(f -> String.valueOf(f.getTag()).startsWith("onLuckDrawResult")).count() == 2);
        um.guestLogin(null);
        MeTest.until(() -> UserInfoHelper.INSTANCE.isTourist());
    }
}
