package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.TestHost.until;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import app.account.ui.PayManager;
import app.read.model.ReadBackground;
import app.read.model.ReadSettings;
import app.read.ui.ReadSettingDialog;
import app.read.ui.ReadSettingDialog2;
import com.android.billingclient.api.*;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import pay.core.PayRegistry;
import pay.google.client.GooglePayClient;
import start.TestHost;

/** A VIP background (rows 2-4) shows while it is bought: a purchase that does not go through puts back the last free one, a paid one keeps it. */
@RunWith(RobolectricTestRunner.class)
public class VipBackgroundTest {
    static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();

    /** Billing whose launched flow is paid; the rest is the stand-in's. */
    static class Paid extends BillingClient {
        final BillingClient in;
        final GooglePayClient pay;
        Paid(BillingClient in, GooglePayClient pay) { this.in = in; this.pay = pay; }
        public boolean isReady() { return in.isReady(); }
        public void startConnection(BillingClientStateListener l) { in.startConnection(l); }
        public void endConnection() { in.endConnection(); }
        public Purchase.PurchasesResult queryPurchases(String t) { return in.queryPurchases(t); }
        public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { in.querySkuDetailsAsync(p, l); }
        public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { l.onAcknowledgePurchaseResponse(OK); }
        public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { l.onConsumeResponse(OK, p.getPurchaseToken()); }
        public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) {
            try {
                Purchase pu = new Purchase(new JSONObject().put("orderId", "GPA.2").put("productId", p.getSkuDetailsList().get(0).getSku())
                        .put("purchaseToken", "tok2").put("purchaseState", 0).put("acknowledged", false)
                        .put("obfuscatedAccountId", p.getObfuscatedAccountId()).toString(), "");
                new Handler(Looper.getMainLooper()).post(() -> pay.purchaseListener.onPurchasesUpdated(OK, Collections.singletonList(pu)));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return OK;
        }
    }

    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void unpaidPutsBackTheFreeBackgroundAndPaidKeepsIt() throws Exception {
        PackageInfo play = new PackageInfo(); // a device with the Play Store
        play.packageName = PayManager.GOOGLE_PLAY_PACKAGE;
        play.applicationInfo = new ApplicationInfo();
        play.applicationInfo.packageName = play.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);
        ReadActivity read = ReadBookTest.open(101, 0);
        until(() -> read.pageView.getStatus() == 2 && ReadSettingsTest.content(read.pageView) != null, "no page shown");
        Thread.sleep(1100); // the menu ignores a tap within a second of the last one
        TestHost.tap(ReadSettingsTest.content(read.pageView));
        TestHost.tap(((ReadSettingDialog2) ShadowDialog.getLatestDialog()).settingLayout);
        ReadSettingDialog settings = (ReadSettingDialog) ShadowDialog.getLatestDialog();
        TestHost.tap(settings.bgList.findViewHolderForAdapterPosition(1).itemView);
        TestHost.tap(settings.bgList.findViewHolderForAdapterPosition(2).itemView);
        // Billing answers "user cancelled": the free background is back on the page, in the list and in the settings.
        until(() -> read.alertDialog == null, "purchase not ended"); // the progress dialog closes when the purchase ends
        assertEquals(ReadBackground.values()[1], read.pageView.getPageConfig().readBackground);
        assertEquals(ReadBackground.values()[1], ReadSettings.getInstance().getBackground());
        assertEquals(1, settings.bgAdapter.pageStyleIndex);

        GooglePayClient pay = (GooglePayClient) PayRegistry.instance.handlers.get("google_pay");
        pay.billingClient = pay.connectionManager.billingClient = new Paid(pay.billingClient, pay);
        TestHost.tap(settings.bgList.findViewHolderForAdapterPosition(3).itemView);
        until(() -> read.alertDialog == null, "purchase not ended");
        assertEquals(ReadBackground.values()[3], read.pageView.getPageConfig().readBackground);
        assertEquals(ReadBackground.values()[3], ReadSettings.getInstance().getBackground());
        assertEquals(3, settings.bgAdapter.pageStyleIndex);
    }
}
