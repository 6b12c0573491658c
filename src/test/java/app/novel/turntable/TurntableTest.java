/*
 * Exercises the lucky-wheel dialog against the test server. The class setup rewrites the seeded
 * lottery table so only prize r1 can be drawn, which makes every spin predictable. spinShowsResult
 * signs in a reader, opens the wheel from the shelf, taps the centre cell twice, and checks the
 * result dialog and the server's ad-free time through adFreeOnServer. The three rotation tests
 * build a result dialog from prize(...) or a book; turned(...) shows it over MainActivity,
 * recreates the activity and returns the fragment restored under the same tag, whose text must
 * survive the turn.
 */
package app.novel.turntable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.os.Looper;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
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
import com.cylerix.android.novel.server.Store;
import com.cylerix.android.novel.turntable.bean.TurntablePrizeBean;
import com.cylerix.android.novelcore.book.entity.BookInfo;
import com.cylerix.android.novelcore.turntable.entity.LotteryUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import start.TestHost;

/** The lucky wheel from the shelf's button: /lottery/v2/user fills the prizes, a spin shows the prize the server drew and granted; the next spin goes through a rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class TurntableTest {
    @BeforeClass
    public static void host() throws Exception {
        // Every draw of this server wins prize r1 (30 minutes without ads).
        for (JsonElement e : TestHost.seed().getAsJsonArray("lottery")) {
            // r1 gets weight 1 and every other entry 0, so a weighted draw can only land on r1; an
            // entry without reward_id would throw a NullPointerException here.
            e.getAsJsonObject().addProperty("weight", "r1".equals(e.getAsJsonObject().get("reward_id").getAsString()) ? 1 : 0);
        }
    }

    /** The reader's ad-free time on the server, in ms: the running countdown, or the time not yet started. */
    @SuppressWarnings("unchecked")
    static long adFreeOnServer(long uid) throws Exception {
        // Store keeps its user records in a private map keyed by user id, reached here by
        // reflection.
        Field f = Store.class.getDeclaredField("users");
        f.setAccessible(true);
        JsonObject u = ((Map<Long, JsonObject>) f.get(TestHost.start().store)).get(uid);
        // ad_until is an absolute end time and ad_time a duration not yet started. For example, an
        // ad_until 30 minutes ahead yields about 1,800,000 ms, while an expired one goes negative
        // and leaves ad_time. An unknown uid makes u null and throws.
        return Math.max(u.get("ad_until").getAsLong() - System.currentTimeMillis(), u.get("ad_time").getAsLong());
    }

    @Test
    public void spinShowsResult() throws Exception {
        TestHost.installProviders();
        // A reader signed in through Facebook (the SDK's result handed to the app), so the prize stays off the shared guest.
        UserManager um = AppHelper.getSingleton().getUserManager();
        // The login is issued only once the guest session has its token.
        until(() -> UserInfoHelper.INSTANCE.hasToken());
        um.login(3, "wheel-reader", "fb-token", null);
        until(() -> !UserInfoHelper.INSTANCE.isTourist());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        // Finds the shelf fragment among the home's fragments; get() throws if the shelf was not
        // added.
        JalraFenFragment shelf = (JalraFenFragment) fm.getFragments().stream().filter(f -> f instanceof JalraFenFragment).findFirst().get();
        // Runs main-looper tasks posted or delayed up to two seconds, so the shelf has settled
        // before the taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestHost.tap(main.findViewById(R.id.ll_lbr)); // the Library tab
        TestHost.tap(shelf.requireView().findViewById(R.id.floatingActionButton));
        // Both the fragment and its view must exist before the list can be looked up.
        until(() -> fm.findFragmentByTag("TurntableDialog") != null && fm.findFragmentByTag("TurntableDialog").getView() != null);
        RecyclerView list = fm.findFragmentByTag("TurntableDialog").requireView().findViewById(R.id.recycleTurntable);
        // The wheel is filled from /lottery/v2/user; nine items means the prize list has loaded.
        until(() -> list.getAdapter().getItemCount() == 9);
        PrizeAdapter prizes = (PrizeAdapter) list.getAdapter();
        // The centre is the first item whose isCenterLuckDraw holds TRUE; Boolean.TRUE.equals
        // tolerates a null value, and a missing centre runs off the list and throws.
        int centre = 0;
        while (!Boolean.TRUE.equals(prizes.getPrizes().get(centre).isCenterLuckDraw().get())) centre++;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TurntablePrizeBinding b = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(centre).itemView);
        TestHost.tap(b.container);
        // Result dialogs are tagged with a name starting "onLuckDrawResult", so matching is by
        // prefix.
        until(() -> fm.getFragments().stream().anyMatch(f -> String.valueOf(f.getTag()).startsWith("onLuckDrawResult")));
        Fragment result = fm.getFragments().stream().filter(f -> String.valueOf(f.getTag()).startsWith("onLuckDrawResult")).findFirst().get();
        // The result shows the prize the server drew and granted: 30 minutes without ads.
        assertTrue(result instanceof TurntableResultAdDialog);
        assertEquals(main.getString(R.string.turntable_ad_free, "30"), ((TextView) result.requireView().findViewById(R.id.tvPrize)).getText().toString());
        long adFree = adFreeOnServer(UserInfoHelper.INSTANCE.getUserId());
        // The window of 29 to 30 minutes accepts either form: the exact 30 minutes not yet
        // started, or a countdown that has already lost a few seconds.
        assertTrue("server's ad-free time: " + adFree, adFree > 29 * 60_000 && adFree <= 30 * 60_000);

        // The next spin first plays a rewarded ad (stand-in); its reward runs the draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TurntablePrizeBean spin = prizes.getPrizes().get(centre);
        // The spin bean is held directly so the wait sees its remaining-count field change; it
        // must read 2 before the second tap.
        until(() -> Integer.valueOf(2).equals(spin.getLuckDrawSurplusCount().get()));
        shadowOf(Looper.getMainLooper()).idle();
        b = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(centre).itemView); // the list was redrawn
        TestHost.tap(b.container);
        // The first result dialog is still open, so two matching fragments are expected.
        until(() -> fm.getFragments().stream().filter(f -> String.valueOf(f.getTag()).startsWith("onLuckDrawResult")).count() == 2);
        // Returns to a guest session and waits for it, so the signed-in reader does not carry
        // over.
        um.guestLogin(null);
        until(() -> UserInfoHelper.INSTANCE.isTourist());
    }

    /** Shows a result dialog over the home screen, turns the screen and returns the dialog the system re-created in its place. */
    static Fragment turned(DialogFragment result) {
        // The shared tag lets findFragmentByTag locate the dialog after recreation.
        TestHost.installProviders();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        result.show(home.get().getSupportFragmentManager(), "onLuckDrawResult");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity; the fragment manager re-creates the
        // dialog from saved state, so the returned fragment is a new instance that must rebuild
        // its text without the original constructor arguments.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get().getSupportFragmentManager().findFragmentByTag("onLuckDrawResult");
    }

    static TurntablePrizeBean prize(int type, long nums) {
        TurntablePrizeBean prize = new TurntablePrizeBean();
        // Reward is an inner class of LotteryUser, so it needs an enclosing LotteryUser instance.
        prize.setReward(new LotteryUser().new Reward());
        prize.getReward().type = type;
        prize.getReward().nums = nums;
        return prize;
    }

    @Test
    public void vipResultShowsAgainAfterTurn() throws Exception {
        // A type 2 prize with nums 7 is expected to read as the reward_in_vip string filled with
        // "7".
        Fragment result = turned(new PrizeResultDialog(prize(2, 7)));
        assertEquals(result.getString(R.string.reward_in_vip, "7"), ((TextView) result.requireView().findViewById(R.id.tvPrize)).getText().toString());
    }

    @Test
    public void adFreeResultShowsAgainAfterTurn() throws Exception {
        // A type 1 prize with nums 30 is expected to read as the turntable_ad_free string with
        // "30".
        Fragment result = turned(new TurntableResultAdDialog(prize(1, 30)));
        assertEquals(result.getString(R.string.turntable_ad_free, "30"), ((TextView) result.requireView().findViewById(R.id.tvPrize)).getText().toString());
    }

    @Test
    public void bookResultShowsAgainAfterTurn() throws Exception {
        BookInfo book = new BookInfo();
        book.book_id = 101;
        book.book_name = "The Lighthouse Ledger";
        // Only the id and name are set; the check covers the name field alone.
        Fragment result = turned(new BookResultDialog(book));
        assertEquals("The Lighthouse Ledger", ((TextView) result.requireView().findViewById(R.id.tv_book_name)).getText().toString());
    }
}
