package app.account.vipview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.os.Looper;
import android.view.View;

import app.account.ui.PayManager;
import app.ui.login.UserInfoHelper;
import com.cylerix.android.novel.free.R;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.TestHost;

/** Buying VIP from the Me tab: each card shows the store's price and the period's days; without Play the code's own message; with Play an order for the picked card, then billing answers unpaid, shown on screen. */
@RunWith(RobolectricTestRunner.class)
public class VipBuyTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void buyEndsUnpaid() throws Exception {
        MeFragment me = MeTest.openMe();
        // The first card, once billing has answered the product query: the store listing's price and 7 days (period code 1).
        until(() -> PayManager.INSTANCE.getOrderIdCache().containsKey("vip_week"));
        androidx.recyclerview.widget.RecyclerView cards = me.requireView().findViewById(R.id.recyclerVipBuy);
        androidx.recyclerview.widget.RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, 0);
        cards.getAdapter().bindViewHolder(card, 0);
        assertEquals("USD 1.99", ((android.widget.TextView) card.itemView.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("7" + me.getString(R.string.reward_days), ((android.widget.TextView) card.itemView.findViewById(R.id.tvDate)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestHost.tap(me.requireView().findViewById(R.id.tvVipBuy));
        String noPlay = me.getString(R.string.google_txt_pay_install);
        until(() -> noPlay.equals(ShadowToast.getTextOfLatestToast()));

        // A device with the Play Store, as PayManager.isGooglePlayEnabled looks for: the order is made on the server.
        VipPaidTest.installPlay();
        Field f = TestHost.start().store.getClass().getDeclaredField("orders");
        f.setAccessible(true);
        List<JsonObject> orders = (List<JsonObject>) f.get(TestHost.start().store);
        int before = orders.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The user picks the second card (30 days), then buys: the order is for that product.
        TestHost.tap(cards.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivBackground));
        TestHost.tap(me.requireView().findViewById(R.id.tvVipBuy));
        until(() -> orders.size() > before);
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(UserInfoHelper.INSTANCE.getUserId(), order.get("user_id").getAsLong());
        assertEquals("vip_month", order.get("product_id").getAsString());
        // Billing answers "user cancelled": the code's own message, the buy button stays, no VIP badge.
        String unpaid = me.getString(R.string.google_txt_pay_server);
        until(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, me.requireView().findViewById(R.id.tvVipBuy).getVisibility());
        assertEquals(View.GONE, me.requireView().findViewById(R.id.ivVipLogo).getVisibility());
        assertFalse(order.get("paid").getAsBoolean());
        assertFalse(UserInfoHelper.INSTANCE.isVip());
    }
}
