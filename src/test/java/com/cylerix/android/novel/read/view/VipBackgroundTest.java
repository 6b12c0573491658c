package com.cylerix.android.novel.read.view;

import static org.junit.Assert.assertEquals;
import static start.TestHost.until;

import app.read.model.ReadBackground;
import app.read.model.ReadSettings;
import app.read.ui.ReadSettingDialog;
import app.read.ui.ReadSettingDialog2;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import app.account.vipview.VipPaidTest;
import pay.core.PayRegistry;
import pay.google.client.GooglePayClient;
import start.TestHost;

/** A VIP background (rows 2-4) shows while it is bought: a purchase that does not go through puts back the last free one, a paid one keeps it. */
@RunWith(RobolectricTestRunner.class)
public class VipBackgroundTest {
    @BeforeClass
    public static void host() throws Exception {
        TestHost.start();
    }

    @Test
    public void unpaidPutsBackTheFreeBackgroundAndPaidKeepsIt() throws Exception {
        VipPaidTest.installPlay();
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
        pay.billingClient = pay.connectionManager.billingClient = new VipPaidTest.PaidBilling(pay.billingClient, pay);
        TestHost.tap(settings.bgList.findViewHolderForAdapterPosition(3).itemView);
        until(() -> read.alertDialog == null, "purchase not ended");
        assertEquals(ReadBackground.values()[3], read.pageView.getPageConfig().readBackground);
        assertEquals(ReadBackground.values()[3], ReadSettings.getInstance().getBackground());
        assertEquals(3, settings.bgAdapter.pageStyleIndex);
    }
}
