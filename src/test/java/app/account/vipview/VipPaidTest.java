/*
 * Drives a VIP purchase to its paid end, which only this test reaches. The test replaces the pay
 * client's billing client with PaidBilling. PaidBilling passes connection, purchase and product
 * queries to the client it wraps, but answers a launched flow by posting a purchase for the chosen
 * product back to the pay client's listener. The test then waits for four things in turn: the
 * server's newest order to be marked paid, an acknowledgement carrying the purchase token, that
 * token reaching PaidBilling's acknowledge or consume call, and the user and the Me tab showing
 * VIP. VipBuyTest also uses installPlay.
 */
package app.account.vipview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.account.ui.PayManager;
import app.ui.login.UserInfoHelper;
import com.android.billingclient.api.*;
import com.cylerix.android.novel.free.R;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pay.core.PayRegistry;
import pay.google.client.GooglePayClient;
import start.TestHost;

/** The paid path, reached only here: a test-side billing client answers PURCHASED; the app acks, checks and consumes. */
@RunWith(RobolectricTestRunner.class)
public class VipPaidTest {
    /**
     * Tokens passed to acknowledgePurchase or consumeAsync. The list is static and nothing here
     * clears it, so tokens recorded by one test stay there for later ones in the same class
     * loader.
     */
    static final List<String> consumed = new ArrayList<>();
    /**
     * Response code 0, reused for every answer PaidBilling gives.
     */
    static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();

    /** Test-only billing client: the stand-in's connection and products, but a launched flow is paid. */
    public static class PaidBilling extends BillingClient {
        /**
         * The wrapped client, which still handles the connection, purchase queries and product
         * details.
         */
        final BillingClient in;
        /**
         * Source of the purchaseListener that launchBillingFlow calls back.
         */
        final GooglePayClient pay;
        public PaidBilling(BillingClient in, GooglePayClient pay) { this.in = in; this.pay = pay; }
        public boolean isReady() { return in.isReady(); }
        public void startConnection(BillingClientStateListener l) { in.startConnection(l); }
        public void endConnection() { in.endConnection(); }
        public Purchase.PurchasesResult queryPurchases(String t) { return in.queryPurchases(t); }
        public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { in.querySkuDetailsAsync(p, l); }
        public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) {
            try {
                Purchase pu = new Purchase(new JSONObject().put("orderId", "GPA.1").put("productId", p.getSkuDetailsList().get(0).getSku())
                        .put("purchaseToken", "tok1").put("purchaseState", 0).put("acknowledged", false)
                        .put("obfuscatedAccountId", p.getObfuscatedAccountId()).toString(), "");
                // The callback is posted to the main looper instead of being called inline, so
                // onPurchasesUpdated runs only after launchBillingFlow has returned OK.
                new Handler(Looper.getMainLooper()).post(() -> pay.purchaseListener.onPurchasesUpdated(OK, Collections.singletonList(pu)));
            } catch (Exception e) {
                // JSONObject.put throws a checked JSONException, which the overridden signature
                // cannot declare, so it is wrapped.
                throw new RuntimeException(e);
            }
            return OK;
        }
        public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
            // Records the token and answers OK at once, so the app's next step after acknowledging
            // runs without delay.
            consumed.add(p.getPurchaseToken());
            l.onAcknowledgePurchaseResponse(OK);
        }
        public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
            // Records into the same list as acknowledgePurchase, so the test's wait on "tok1"
            // passes whether the app acknowledges or consumes.
            consumed.add(p.getPurchaseToken());
            l.onConsumeResponse(OK, p.getPurchaseToken());
        }
    }

    /** A device with the Play Store, as PayManager.isGooglePlayEnabled looks for. */
    public static void installPlay() {
        // A bare PackageInfo under the package name PayManager checks for. Its ApplicationInfo
        // gets the same name, and the package-manager shadow then lists it as installed.
        PackageInfo play = new PackageInfo();
        play.packageName = PayManager.GOOGLE_PLAY_PACKAGE;
        play.applicationInfo = new ApplicationInfo();
        play.applicationInfo.packageName = play.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);
    }

    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void paidBuyGrantsVip() throws Exception {
        // The host's store, read before the activity opens. Its private orders and acks lists are
        // reached by reflection further down.
        Object store = TestHost.start().store;
        MeFragment me = MeTest.openMe();
        installPlay();
        PayManager.productItems.size();
        GooglePayClient pay = (GooglePayClient) PayRegistry.instance.handlers.get("google_pay");
        // Both fields that hold a billing client, the pay client's own and its connection
        // manager's, are pointed at the same PaidBilling, so either path ends in the paid answer.
        pay.billingClient = pay.connectionManager.billingClient = new PaidBilling(pay.billingClient, pay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestHost.tap(me.requireView().findViewById(R.id.tvVipBuy));
        // The lists obtained this way are the store's live lists, so the waits below see entries
        // the server adds while the app runs.
        Field f = store.getClass().getDeclaredField("orders"), a = store.getClass().getDeclaredField("acks");
        f.setAccessible(true);
        a.setAccessible(true);
        List<JsonObject> orders = (List<JsonObject>) f.get(store), acks = (List<JsonObject>) a.get(store);
        until(() -> !orders.isEmpty() && orders.get(orders.size() - 1).get("paid").getAsBoolean());
        // The server's first recorded acknowledgement must carry the token PaidBilling made.
        assertEquals("tok1", acks.get(0).get("purchase_token").getAsString());
        until(() -> consumed.contains("tok1"));
        // VIP state is checked only after the token was recorded, then the Me tab's VIP logo must
        // become visible.
        until(() -> UserInfoHelper.INSTANCE.isVip());
        until(() -> me.requireView().findViewById(R.id.ivVipLogo).getVisibility() == View.VISIBLE);
    }
}
